package app.finder.core.common.ui

import app.finder.core.common.util.logMessage
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import galvetro.whistleapp.phonefinder.phonetracker.ui.StartActivity

/**
 * Records the outcome of the splash ad load in the activity's loadState, which the splash timers
 * and onResume read.
 */
class SplashAdLoadListener(private val activity: StartActivity) : AdEventListener {
    override fun onReceiveAd(ad: Ad) {
        logMessage(activity, "Splash ad loaded")
        activity.loadState = StartActivity.LoadState.Loaded
    }

    override fun onFailedToReceiveAd(ad: Ad?) {
        logMessage(activity, "Splash ad failed")
        activity.loadState = StartActivity.LoadState.Failed
    }
}
