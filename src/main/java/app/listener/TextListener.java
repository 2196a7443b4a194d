package app.listener;

/**
 * Receives text after a change, passed on without any checks.
 */
public interface TextListener {
    void onTextChanged(final String path);
}
