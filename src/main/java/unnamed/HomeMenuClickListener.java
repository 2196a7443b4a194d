/*
 * Provides one click handler per menu action of a HomeActivity, with the action fixed by kind at
 * construction and target cast to HomeActivity each time it is used. Kind 0 shows the tutorial and
 * leaves the drawer as it is. Kinds 1 to 7 first close the start drawer when a drawer_layout view
 * exists, then open the language or theme dialog, send a share chooser, show the rating dialog, or
 * open one of three URLs held in string resources. Any other kind throws NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.theme.LanguageDialog;
import app.ui.theme.ThemeDialogFragment;
import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;
import kotlin.text.StringsKt;

public final class HomeMenuClickListener implements View.OnClickListener {
    /**
     * Chooses the branch taken in onClick; only values 0 to 7 are handled.
     */
    public final int kind;
    /**
     * Must be a HomeActivity for every kind, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((HomeActivity) target).showTutorial();
                return;
            case 1:
                // The drawer closes before the dialog appears; if the layout has no drawer_layout
                // view, this step is skipped and the dialog still opens.
                DrawerLayout drawerLayout = (DrawerLayout) ((HomeActivity) target).findViewById(R.id.drawer_layout);
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                FragmentManager supportFragmentManager = ((HomeActivity) target).getSupportFragmentManager();
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                // Any fragment already shown under tag dialog1 is removed in the same transaction,
                // so a repeated tap replaces the earlier language dialog instead of adding a
                // second one under that tag.
                Fragment findFragmentByTag = ((HomeActivity) target).getSupportFragmentManager().findFragmentByTag("dialog1");
                if (findFragmentByTag != null) {
                    beginTransaction.remove(findFragmentByTag);
                }
                // Adding to the back stack lets Back reverse this transaction, which removes the
                // new dialog and restores any fragment removed above.
                beginTransaction.addToBackStack(null);
                DialogFragment languageDialog = new LanguageDialog();
                Resources resources = ((HomeActivity) target).getResources();
                // Both sides are 80 percent of the screen width in pixels, height included. On a
                // 1080 pixel wide screen the layout is 864 by 864, and the int cast drops any
                // fraction.
                double screenWidth = resources.getDisplayMetrics().widthPixels;
                double sizeFactor = 0.8d;
                int dialogWidth = (int) (screenWidth * sizeFactor);
                Resources resources2 = ((HomeActivity) target).getResources();
                double screenWidthForHeight = resources2.getDisplayMetrics().widthPixels;
                int dialogHeight = (int) (screenWidthForHeight * sizeFactor);
                // getDialog() may return null at this point, so the size is applied only when a
                // dialog and its window already exist.
                Dialog dialogBeforeShow = languageDialog.getDialog();
                if (dialogBeforeShow != null) {
                    Window window = dialogBeforeShow.getWindow();
                    if (window != null) {
                        window.setLayout(dialogWidth, dialogHeight);
                    }
                }
                // show(transaction, tag) adds the dialog under dialog1 and commits the
                // transaction. The steps after it reach the dialog through getDialog() and are
                // skipped whenever that returns null.
                languageDialog.show(beginTransaction, "dialog1");
                Dialog shownDialog = languageDialog.getDialog();
                if (shownDialog != null) {
                    shownDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                Dialog styledDialog = languageDialog.getDialog();
                if (styledDialog != null) {
                    Window window = styledDialog.getWindow();
                    if (window != null) {
                        // A ColorDrawable of 0 is fully transparent, so the default window
                        // background is not drawn behind the dialog's own layout.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                }
                // Lets the Back key dismiss the dialog.
                languageDialog.setCancelable(true);
                return;
            case 2:
                DrawerLayout drawerLayout2 = (DrawerLayout) ((HomeActivity) target).findViewById(R.id.drawer_layout);
                if (drawerLayout2 != null) {
                    drawerLayout2.closeDrawer(GravityCompat.START);
                }
                FragmentManager supportFragmentManager2 = ((HomeActivity) target).getSupportFragmentManager();
                FragmentTransaction beginTransaction2 = supportFragmentManager2.beginTransaction();
                // Same sequence as the language dialog but under tag dialog, so the two dialogs do
                // not remove each other.
                Fragment findFragmentByTag2 = ((HomeActivity) target).getSupportFragmentManager().findFragmentByTag("dialog");
                if (findFragmentByTag2 != null) {
                    beginTransaction2.remove(findFragmentByTag2);
                }
                beginTransaction2.addToBackStack(null);
                DialogFragment themeDialog = new ThemeDialogFragment();
                Resources resources3 = ((HomeActivity) target).getResources();
                // Same sizing as above, 0.8 of the screen width for both sides; a 720 pixel wide
                // screen gives 576 by 576.
                double themeScreenWidth = resources3.getDisplayMetrics().widthPixels;
                double themeSizeFactor = 0.8d;
                int themeDialogWidth = (int) (themeScreenWidth * themeSizeFactor);
                Resources resources4 = ((HomeActivity) target).getResources();
                double themeScreenWidthForHeight = resources4.getDisplayMetrics().widthPixels;
                int themeDialogHeight = (int) (themeScreenWidthForHeight * themeSizeFactor);
                Dialog themeDialogBeforeShow = themeDialog.getDialog();
                if (themeDialogBeforeShow != null) {
                    Window window = themeDialogBeforeShow.getWindow();
                    if (window != null) {
                        window.setLayout(themeDialogWidth, themeDialogHeight);
                    }
                }
                themeDialog.show(beginTransaction2, "dialog");
                Dialog themeShownDialog = themeDialog.getDialog();
                if (themeShownDialog != null) {
                    themeShownDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                Dialog themeStyledDialog = themeDialog.getDialog();
                if (themeStyledDialog != null) {
                    Window window = themeStyledDialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                }
                themeDialog.setCancelable(true);
                return;
            case 3:
                DrawerLayout drawerLayout3 = (DrawerLayout) ((HomeActivity) target).findViewById(R.id.drawer_layout);
                if (drawerLayout3 != null) {
                    drawerLayout3.closeDrawer(GravityCompat.START);
                }
                try {
                    // SEND with type text/plain offers the message to any app that accepts plain
                    // text, and the subject goes in EXTRA_SUBJECT.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "Find My Phone");
                    // trimIndent drops the blank first and last lines and the common leading
                    // whitespace. What is left is the recommendation sentence, an empty line and a
                    // store link built from this app's package name, all sent through a chooser
                    // titled choose one.
                    intent.putExtra("android.intent.extra.TEXT", StringsKt.trimIndent("\n        " + "\nLet me recommend you this application\n\n"
                            + "https://play.google.com/store/apps/details?id=" + ((HomeActivity) target).getPackageName() + "\n              "));
                    ((HomeActivity) target).startActivity(Intent.createChooser(intent, "choose one"));
                    return;
                } catch (Exception ignored) {
                    // sharing is best effort; failures are ignored
                    return;
                }
            case 4:
                DrawerLayout drawerLayout4 = (DrawerLayout) ((HomeActivity) target).findViewById(R.id.drawer_layout);
                if (drawerLayout4 != null) {
                    drawerLayout4.closeDrawer(GravityCompat.START);
                }
                ((HomeActivity) target).showRatingDialog();
                return;
            case 5:
                DrawerLayout drawerLayout5 = (DrawerLayout) ((HomeActivity) target).findViewById(R.id.drawer_layout);
                if (drawerLayout5 != null) {
                    drawerLayout5.closeDrawer(GravityCompat.START);
                }
                // Held in a local so the catch block can use the same activity for the finishing
                // check and the toast.
                HomeActivity homeActivity = (HomeActivity) target;
                try {
                    // A VIEW intent with category BROWSABLE asks for an app that can open the
                    // privacy policy address read from app_privacy_policy_url.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setData(Uri.parse(homeActivity.getString(R.string.app_privacy_policy_url)));
                    homeActivity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // The toast is skipped while the activity is finishing, so no message appears
                    // for a screen that is closing.
                    if (homeActivity.isFinishing()) {
                        return;
                    }
                    Toast.makeText(homeActivity, homeActivity.getString(R.string.error_no_browser), Toast.LENGTH_LONG).show();
                    return;
                }
            case 6:
                DrawerLayout drawerLayout6 = (DrawerLayout) ((HomeActivity) target).findViewById(R.id.drawer_layout);
                if (drawerLayout6 != null) {
                    drawerLayout6.closeDrawer(GravityCompat.START);
                }
                HomeActivity homeActivity2 = (HomeActivity) target;
                try {
                    // Same pattern as kind 5, using the address in app_more_app_url.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setData(Uri.parse(homeActivity2.getString(R.string.app_more_app_url)));
                    homeActivity2.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // As in kind 5, no toast is shown once the activity is finishing.
                    if (homeActivity2.isFinishing()) {
                        return;
                    }
                    Toast.makeText(homeActivity2, homeActivity2.getString(R.string.error_no_browser), Toast.LENGTH_LONG).show();
                    return;
                }
            case 7:
                DrawerLayout drawerLayout7 = (DrawerLayout) ((HomeActivity) target).findViewById(R.id.drawer_layout);
                if (drawerLayout7 != null) {
                    drawerLayout7.closeDrawer(GravityCompat.START);
                }
                HomeActivity homeActivity3 = (HomeActivity) target;
                try {
                    // Same pattern as kind 5, using the address in app_Terms_And_Conditions_url.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setData(Uri.parse(homeActivity3.getString(R.string.app_Terms_And_Conditions_url)));
                    homeActivity3.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // As in the other link branches, the error toast appears only while the
                    // activity is still running.
                    if (homeActivity3.isFinishing()) {
                        return;
                    }
                    Toast.makeText(homeActivity3, homeActivity3.getString(R.string.error_no_browser), Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                throw null;
        }
    }

    /**
     * Stores the action code and its target without checking either; a wrong kind or target shows
     * up only when onClick runs.
     */
    public HomeMenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
