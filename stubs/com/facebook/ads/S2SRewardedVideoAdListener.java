// Stand-in for Audience Network 6.x's com.facebook.ads.S2SRewardedVideoAdListener (Audience Network is not served).
package com.facebook.ads;

public interface S2SRewardedVideoAdListener extends RewardedVideoAdListener {
    void onRewardServerFailed();

    void onRewardServerSuccess();
}
