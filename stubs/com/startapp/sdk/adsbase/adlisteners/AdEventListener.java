// Stand-in for the StartApp (Start.io) SDK's com.startapp.sdk.adsbase.adlisteners.AdEventListener (the SDK is not
// served): only onFailedToReceiveAd is ever called.
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
