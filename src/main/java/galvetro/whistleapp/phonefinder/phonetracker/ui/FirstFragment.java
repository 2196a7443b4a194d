/*
 * Shows the fragment_first layout and moves to SecondFragment when its button is tapped. It does
 * this through the navigation action that links the two fragments, so the back stack is managed by
 * the enclosing navigation host.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import galvetro.whistleapp.phonefinder.phonetracker.R;

public final class FirstFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_first, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((Button) view.findViewById(R.id.button_first)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                Fragment fragment = FirstFragment.this;
                // findNavController walks up to the enclosing NavHostFragment. It throws
                // IllegalStateException if this fragment is not hosted inside one.
                NavController findNavController = NavHostFragment.findNavController(fragment);
                findNavController.navigate(R.id.action_FirstFragment_to_SecondFragment);
            }
        });
    }
}
