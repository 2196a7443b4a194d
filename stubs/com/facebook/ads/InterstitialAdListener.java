// Stand-in for Audience Network 6.x's com.facebook.ads.InterstitialAdListener (Audience Network is not served).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
