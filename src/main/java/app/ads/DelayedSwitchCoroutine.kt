/*
 * Supplies a suspending pause of 2 milliseconds, both as a plain function and as a suspend
 * function object that takes a CoroutineScope.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

suspend fun delayedSwitch() {
    delay(2)
}

/**
 * delayedSwitch as the block AppUtils.runBlocking runs.
 */
class DelayedSwitchCoroutine(completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = delayedSwitch()
}
