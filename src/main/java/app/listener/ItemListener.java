package app.listener;

import app.ads2.AdPlacement;
import app.ads2.AdProvider;

/**
 * Callbacks keyed by AdPlacement. The boolean carries the new state.
 */
public interface ItemListener {
    void onItemSelected(final AdPlacement placement);

    void onItemUpdated(final AdPlacement placement, final AdProvider provider);

    void onItemStateChanged(final AdPlacement position, final AdProvider provider,
                            final boolean active);

    void onItemEnabledChanged(final AdPlacement position, final boolean enabled);
}
