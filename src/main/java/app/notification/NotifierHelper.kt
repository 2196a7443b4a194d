package app.notification

import java.util.concurrent.TimeUnit

/**
 * A stopwatch: start() begins timing, reset() stops it and clears the elapsed time.
 */
class NotifierHelper {

    @Volatile
    var isRunning: Boolean = false
        private set

    @Volatile
    private var startNanos: Long = 0L

    fun start(): NotifierHelper {
        startNanos = System.nanoTime()
        isRunning = true
        return this
    }

    fun reset(): NotifierHelper {
        isRunning = false
        startNanos = 0L
        return this
    }

    /** Time since start() in unit, rounded down; 0 when not running. */
    fun elapsed(unit: TimeUnit): Long =
        if (isRunning) unit.convert(System.nanoTime() - startNanos, TimeUnit.NANOSECONDS) else 0L
}
