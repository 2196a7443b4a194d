// Stand-in for Audience Network 6.x's com.facebook.ads.Ad (Audience Network is not served): no ad is ever loaded.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();

    boolean isAdInvalidated();
}
