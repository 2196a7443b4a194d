// Stand-in for Audience Network 6.x's com.facebook.ads.RewardedVideoAdListener (Audience Network is not served).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
