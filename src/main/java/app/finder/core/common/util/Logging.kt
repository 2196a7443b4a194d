package app.finder.core.common.util

import android.content.Context
import timber.log.Timber

/**
 * Debug log line tagged with the calling screen's class name.
 */
fun logMessage(context: Context, message: String) {
    Timber.tag(context.javaClass.simpleName).d(message)
}
