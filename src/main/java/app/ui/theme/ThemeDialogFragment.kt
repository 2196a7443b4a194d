/*
 * Shows a dialog where the user picks a light or dark theme. onCreateView inflates the layout and
 * checks the radio button that matches the host activity's current night mode. onViewCreated then
 * wires the cancel button and the radio group. A new selection saves the choice through the view
 * model, sets the matching style on the activity, recreates it and closes the dialog. The host
 * context must be both a ThemedActivity and a HomeActivity, or the casts throw.
 */
package app.ui.theme

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import app.ads.ThemedActivity
import app.ads2.AppUtils
import app.viewmodel.MainViewModel
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity

class ThemeDialogFragment : DialogFragment() {
    /**
     * Created on first use, inside a radio change callback; with no thread-safety mode, it must
     * only be touched from the main thread.
     */
    private val themeViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        AppUtils.getViewModel(this, MainViewModel::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.theme_layout_dialog, container, false)
        // A transparent window lets only the inflated layout show around the dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val radioGroup = root.findViewById<RadioGroup>(R.id.radio)
        val lightTheme = root.findViewById<RadioButton>(R.id.light)
        val darkTheme = root.findViewById<RadioButton>(R.id.dark)
        val cancel = root.findViewById<TextView>(R.id.cancel)

        // This runs before onViewCreated adds the listener, so the initial check does not trigger
        // a theme change.
        if ((context as ThemedActivity).isNightMode) {
            darkTheme.isChecked = true
        } else {
            lightTheme.isChecked = true
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio)
        cancel.setOnClickListener {
            dismiss()
        }

        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.light -> {
                    themeViewModel.setDarkTheme(false)
                    (context as ThemedActivity).setTheme(R.style.AppTheme_Base_Light)
                    // setTheme only affects views inflated later, so the activity is recreated to
                    // apply the new style to the screen already shown.
                    ActivityCompat.recreate(context as HomeActivity)
                    dismiss()
                }
                R.id.dark -> {
                    themeViewModel.setDarkTheme(true)
                    (context as ThemedActivity).setTheme(R.style.AppTheme_Base_Night)
                    ActivityCompat.recreate(context as HomeActivity)
                    dismiss()
                }
            }
        }
    }
}
