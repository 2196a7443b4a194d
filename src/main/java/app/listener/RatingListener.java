package app.listener;

/**
 * Called when the user rates: positive is true for four stars or more.
 */
public interface RatingListener {
    void onRated(final boolean positive);
}
