package app.listener;

import app.ads2.AdPlacement;
import app.ads2.AdProvider;

/**
 * Callbacks keyed by AdPlacement. The boolean carries the new state.
 */
public interface ItemListener {
    void onItemSelected(final AdPlacement itemIndex);

    void onItemUpdated(final AdPlacement itemIndex, final AdProvider item);

    void onItemStateChanged(final AdPlacement position, final AdProvider item,
                            final boolean active);

    void onItemEnabledChanged(final AdPlacement position, final boolean enabled);
}
