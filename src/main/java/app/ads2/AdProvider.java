package app.ads2;

/**
 * The tutorial actions handle ads only when currentAdNetworkType is FACEBOOK.
 */
public enum AdProvider {
    ADMOB,
    FACEBOOK;

    AdProvider() {
    }
}
