package app.ui.theme

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.ThemedActivity
import app.ads2.AppUtils
import app.common.picker.LanguageAdapter
import app.listener.LanguageSelectionListener
import app.viewmodel.MainViewModel
import com.zeugmasolutions.localehelper.Locales
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.model.Languages
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity
import kotlinx.coroutines.runBlocking
import java.util.Locale

/**
 * Shows a list of languages in a dialog and remembers the row the user taps. The select button
 * saves that row's position through the view model's repository and switches the host activity's
 * locale, while the cancel button only closes the dialog.
 */
class LanguageDialog : DialogFragment(), LanguageSelectionListener {
    private var recyclerView: RecyclerView? = null
    /**
     * Position last reported by the adapter through onLanguageSelected; it stays null until the
     * user taps a row, even when a saved position was loaded.
     */
    private var selectedLanguage: Int? = null
    private var adapter: LanguageAdapter? = null
    /**
     * Built on first access with no thread synchronisation, so it is only read from main-thread
     * callbacks here: onCreateView and the click listener.
     */
    private val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        AppUtils.getViewModel(this, MainViewModel::class, null, null)
    }
    /**
     * Assigned in setupLanguages; reading it before that call throws because it is lateinit.
     */
    private lateinit var layoutManager: LinearLayoutManager
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.language_layout, container, false)
        // Clears the window background so only the inflated layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        recyclerView = view.findViewById(R.id.listview)
        val tvSelect: AppCompatTextView = view.findViewById(R.id.select)
        val tvCancel: AppCompatTextView = view.findViewById(R.id.cancel)
        // The dialog passes itself as the LanguageSelectionListener, so the adapter's row taps
        // reach onLanguageSelected.
        adapter = LanguageAdapter(this)
        try {
            // Waits for the stored position before building the list, so the adapter can mark the
            // saved row on its first bind. Any exception here or in setupLanguages is printed and
            // the dialog still opens, possibly without a list.
            val savedPosition = runBlocking { viewModel.repository.loadLanguagePosition() }
            setupLanguages(savedPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupLanguages(savedPosition: Int?) {
        // A null savedPosition is handed to the adapter unchanged.
        adapter?.selectedPosition = savedPosition
        // Throws ClassCastException unless the host is HomeActivity; the try in onCreateView
        // catches it before the adapter is attached.
        val activity = context as HomeActivity
        // Vertical, not reversed.
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.adapter = adapter
        adapter?.let { languageAdapter ->
            val languages = ArrayList<Languages>()
            languages.add(Languages().apply { title = "English"; isChecked = false })
            languages.add(Languages().apply { title = "African"; isChecked = false })
            languages.add(Languages().apply { title = "Arabic"; isChecked = false })
            languages.add(Languages().apply { title = "Chinese"; isChecked = false })
            languages.add(Languages().apply { title = "Czech"; isChecked = false })
            languages.add(Languages().apply { title = "Danish"; isChecked = false })
            languages.add(Languages().apply { title = "Dutch"; isChecked = false })
            languages.add(Languages().apply { title = "French"; isChecked = false })
            languages.add(Languages().apply { title = "German"; isChecked = false })
            languages.add(Languages().apply { title = "Greek"; isChecked = false })
            languages.add(Languages().apply { title = "Hindi"; isChecked = false })
            languages.add(Languages().apply { title = "Indonesian"; isChecked = false })
            languages.add(Languages().apply { title = "Italian"; isChecked = false })
            languages.add(Languages().apply { title = "Japanese"; isChecked = false })
            languages.add(Languages().apply { title = "Korean"; isChecked = false })
            languages.add(Languages().apply { title = "Malay"; isChecked = false })
            languages.add(Languages().apply { title = "Norwegian"; isChecked = false })
            languages.add(Languages().apply { title = "Persian"; isChecked = false })
            languages.add(Languages().apply { title = "Portuguese"; isChecked = false })
            languages.add(Languages().apply { title = "Russian"; isChecked = false })
            languages.add(Languages().apply { title = "Spanish"; isChecked = false })
            languages.add(Languages().apply { title = "Thai"; isChecked = false })
            languages.add(Languages().apply { title = "Turkish"; isChecked = false })
            languages.add(Languages().apply {
                title ="Vietnamese"
                isChecked =false
            })
            // The list is handed over after the adapter is already attached to the RecyclerView.
            languageAdapter.languages = languages
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Only records the tap; nothing is stored until the select button is pressed.
     */
    override fun onLanguageSelected(position: Int) {
        selectedLanguage = position
    }

    /**
     * The buttons are wired here because requireView returns the view produced by onCreateView,
     * which exists by this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.select)
            .setOnClickListener(LanguageClickListener(0, this))
        requireView().findViewById<AppCompatTextView>(R.id.cancel)
            .setOnClickListener(LanguageClickListener(1, this))
    }

    /**
     * Declared inner so it can read selectedLanguage and viewModel from the enclosing dialog.
     */
    inner class LanguageClickListener(
        private val action: Int,
        private val dialog: LanguageDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0 -> {
                    // Saving happens before the locale is resolved, so any tapped index is stored
                    // even if the when below has no branch for it.
                    if (selectedLanguage != null) {
                        runBlocking {
                            viewModel.repository.setLanguagePosition(
                                selectedLanguage!!
                            )
                        }
                    }
                    // The list position picks the locale applied to the activity
                    val locale: Locale
                    // Indices 0 to 23 pick a locale; null (no row tapped) or any other value
                    // dismisses the dialog without changing the locale, and null also skipped the
                    // save above.
                    when (selectedLanguage) {
                        0 -> locale = Locales.English
                        1 -> locale = Locales.Afrikaans
                        2 -> locale = Locale("ar")
                        3 -> locale = Locale.CHINESE
                        4 -> locale = Locale("cs", "CZ")
                        5 -> locale = Locales.Danish
                        6 -> locale = Locales.Dutch
                        7 -> locale = Locales.French
                        8 -> locale = Locales.German
                        9 -> locale = Locales.Greek
                        10 -> locale = Locales.Hindi
                        11 -> locale = Locales.Indonesian
                        12 -> locale = Locales.Italian
                        13 -> locale = Locales.Japanese
                        14 -> locale = Locales.Korean
                        15 -> locale = Locale("ms")
                        16 -> locale = Locale("no")
                        17 -> locale = Locales.Persian
                        18 -> locale = Locales.Portuguese
                        19 -> locale = Locales.Russian
                        20 -> locale = Locales.Spanish
                        21 -> locale = Locales.Thai
                        22 -> locale = Locales.Turkish
                        23 -> locale = Locales.Vietnamese
                        else -> {
                            dialog.dismiss()
                            return
                        }
                    }
                    // Requires the host to be a ThemedActivity; unlike in setupLanguages, no try
                    // surrounds this cast, so a different host throws from the click.
                    val activity = context as ThemedActivity
                    // The locale is applied before the dialog is dismissed.
                    activity.updateLocale(locale)
                    dialog.dismiss()
                }
                // Cancel drops selectedLanguage, so nothing is stored.
                1 -> dialog.dismiss()
            }
        }

    }
}
