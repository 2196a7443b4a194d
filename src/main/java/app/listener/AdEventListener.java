/*
 * Callbacks reporting an ad placement's events: shown, loaded or dismissed (both with the
 * provider), and failed; dismissal and failure also carry a boolean flag.
 */
package app.listener;

import app.ads2.AdPlacement;
import app.ads2.AdProvider;

public interface AdEventListener {
    void onAdDisplayed(final AdPlacement placement);

    void onAdLoaded(final AdPlacement placement, final AdProvider provider);

    void onAdDismissed(final AdPlacement placement, final AdProvider provider,
                            final boolean active);

    void onAdFailed(final AdPlacement placement, final boolean enabled);
}
