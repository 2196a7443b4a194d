/*
 * Declares the NONE constant of 0 and a callback interface for ad load success and failure.
 */
package app.ads2;

import java.util.concurrent.atomic.AtomicInteger;

public final class AdConstants {
    public static final int NONE = 0;

    static {
        new AtomicInteger(1);
    }

    public interface AdCallback {
        void onAdFailed();

        void onAdLoaded();
    }
}
