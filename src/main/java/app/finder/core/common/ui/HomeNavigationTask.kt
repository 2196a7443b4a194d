package app.finder.core.common.ui

import android.content.Intent
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity
import galvetro.whistleapp.phonefinder.phonetracker.ui.StartActivity

/**
 * Opens the home screen and closes the splash, unless the splash is already finishing.
 */
class HomeNavigationTask(private val activity: StartActivity) : Runnable {
    override fun run() {
        if (!activity.isFinishing) {
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finish()
        }
    }
}
