/*
 * Enumerates seven ad placement keys, with constant names kept exactly as spelled.
 */
package app.ads2;

public enum AdPlacement {
    HONENATIVE,
    EXITNATIVE,
    SPLASHINTERSTIAL,
    SWIPEINTERSTITIAL,
    SETTINGNATIVE,
    REWARDEDADS,
    RINTONEREWARDD;

    AdPlacement() {
    }
}
