package app.listener;

/**
 * Called when a toggle flips. active carries the resulting state.
 */
public interface ToggleListener {
    void onToggled(final boolean active);
}
