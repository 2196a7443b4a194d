// Own helper of the Audience Network stand-in (not an Audience Network class): reports "no fill" to a load's
// listener on the main looper, as the real SDK reports on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    private NoFill() {
    }

    static void report(Ad ad, AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ad.isAdInvalidated()) {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
