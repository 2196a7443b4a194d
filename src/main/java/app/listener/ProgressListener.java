package app.listener;

/**
 * Reports a progress value. No range is enforced here.
 */
public interface ProgressListener {

    void onProgressChanged(final int progress);
}
