// Stand-in for Spotlight 2.x's com.takusemba.spotlight.OnTargetListener (Spotlight is not served).
package com.takusemba.spotlight;

public interface OnTargetListener {
    /** Called when the target comes to be shown. */
    void onStarted();

    /** Called when the target stops being shown. */
    void onEnded();
}
