package app.ads2;

/**
 * The tutorial actions handle ads only when interstitialAdProvider is FACEBOOK.
 */
public enum AdProvider {
    ADMOB,
    FACEBOOK;

    AdProvider() {
    }
}
