package app.core.phone.finder.ads

import android.app.Activity

// True while the activity is neither finishing nor destroyed, so it can still show an ad or start
// the next screen.
fun Activity.isActivityAlive(): Boolean = !isFinishing && !isDestroyed
