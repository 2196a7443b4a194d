package app.ads;

/**
 * onInterstitialDismissed passes the new state. onInterstitialLoaded carries no data.
 */
public interface InterstitialCallbacks {

    public void onInterstitialLoaded();

    public void onInterstitialDismissed(boolean isEnabled);
}
