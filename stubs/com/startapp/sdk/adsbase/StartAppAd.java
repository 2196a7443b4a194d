// Stand-in for the StartApp (Start.io) SDK's com.startapp.sdk.adsbase.StartAppAd (the SDK is not served): never
// ready. loadAd reports onFailedToReceiveAd on the main looper, showAd reports adNotDisplayed, getAdId() is null.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        setErrorMessage("No fill");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
        }
    }

    public boolean showAd(AdDisplayListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
        }
        return false;
    }

    public boolean isReady() {
        return false;
    }

    /** The id of the loaded ad; none is ever loaded. */
    public String getAdId() {
        return null;
    }
}
