/*
 * Handles a view click for a HomeActivity passed as an Object. Kind 0 opens the start drawer of
 * the drawer_layout view with animation, kind 1 sends the activity's task to the back, and any
 * other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

public final class DrawerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DrawerClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                ((HomeActivity) target).moveTaskToBack(true);
                return;
            }
            throw null;
        }
        DrawerLayout drawerLayout = (DrawerLayout) ((HomeActivity) target).findViewById(R.id.drawer_layout);
        // Without a drawer_layout view in the activity, the click does nothing.
        if (drawerLayout != null) {
            // throws IllegalArgumentException when no drawer sits at the start edge
            drawerLayout.openDrawer(GravityCompat.START, true);
        }
    }
}
