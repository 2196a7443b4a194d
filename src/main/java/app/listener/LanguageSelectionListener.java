package app.listener;

/**
 * Reports a progress value. No range is enforced here.
 */
public interface LanguageSelectionListener {

    void onLanguageSelected(final int progress);
}
