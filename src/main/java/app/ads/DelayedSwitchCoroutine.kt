package app.ads

import kotlinx.coroutines.delay

suspend fun delayedSwitch() {
    // delay takes milliseconds, so this suspends for 2 ms.
    delay(2)
}
