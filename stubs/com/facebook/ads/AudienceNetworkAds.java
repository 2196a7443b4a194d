// Stand-in for Audience Network 6.x's com.facebook.ads.AudienceNetworkAds (Audience Network is not served): initializing only sets a flag.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
