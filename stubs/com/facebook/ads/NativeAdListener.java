// Stand-in for Audience Network 6.x's com.facebook.ads.NativeAdListener (Audience Network is not served).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
