/*
 * Both ways the ad can end, hidden and not displayed, run HomeNavigationTask inline on the calling
 * thread; displayed and clicked only write debug log lines.
 */
package app.finder.core.common.ui

import app.finder.core.common.util.logMessage
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import galvetro.whistleapp.phonefinder.phonetracker.ui.StartActivity

/**
 * Goes home once the splash ad is closed or could not be displayed.
 */
class SplashAdDisplayListener(private val activity: StartActivity) : AdDisplayListener {
    /**
     * The task checks isFinishing, so if both end callbacks fire, the second one sees the
     * finishing splash and does not open home again.
     */
    override fun adHidden(ad: Ad?) {
        HomeNavigationTask(activity).run()
    }

    override fun adDisplayed(ad: Ad?) {
        logMessage(activity, "Splash ad displayed")
    }

    override fun adClicked(ad: Ad?) {
        logMessage(activity, "Splash ad clicked")
    }

    override fun adNotDisplayed(ad: Ad?) {
        HomeNavigationTask(activity).run()
    }
}
