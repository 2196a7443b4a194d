package app.finder.core.common.ui

import galvetro.whistleapp.phonefinder.phonetracker.ui.StartActivity

/**
 * Shows the loaded splash ad (or goes home when it cannot be shown), unless the splash is already
 * finishing.
 */
class SplashAdTask(private val activity: StartActivity) : Runnable {
    override fun run() {
        if (!activity.isFinishing) {
            StartActivity.showSplashAd(activity)
        }
    }
}
