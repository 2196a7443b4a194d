package app.listener;

/**
 * Called when a toggle flips. active carries the resulting state.
 */
public interface RatingListener {
    void onRated(final boolean active);
}
