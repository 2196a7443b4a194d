package app.listener;

/**
 * Reports the position of the selected language row. No range is enforced here.
 */
public interface LanguageSelectionListener {

    void onLanguageSelected(final int position);
}
