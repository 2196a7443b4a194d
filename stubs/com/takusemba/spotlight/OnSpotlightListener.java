// Stand-in for Spotlight 2.x's com.takusemba.spotlight.OnSpotlightListener (Spotlight is not served).
package com.takusemba.spotlight;

public interface OnSpotlightListener {
    /** Called when the spotlight has been put over the activity. */
    void onStarted();

    /** Called when the spotlight has been taken away. */
    void onEnded();
}
