package app.detection

import android.util.Log
import androidx.lifecycle.lifecycleScope
import be.tarsos.dsp.AudioEvent
import be.tarsos.dsp.pitch.PitchDetectionHandler
import be.tarsos.dsp.pitch.PitchDetectionResult
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Counts a whistle as detected when the pitch reaches 1400 Hz, and only starts the alerts in
 * whistle mode.
 */
class WhistlePitchHandler(private val service: FindMyDeviceService): PitchDetectionHandler {

   override fun handlePitch(pitchDetectionResult: PitchDetectionResult, audioEvent: AudioEvent) {

        Log.e("audiofffff","WHISTLE"+pitchDetectionResult)
       var alarmLength: Int = 0
       var whistleHeard = false

       // Seconds the alerts keep running before they are stopped
       runBlocking {
           alarmLength = service.stateHolder.getAlarmLength()
       }
        // Frames below 1400 Hz, including unpitched frames reported as -1, reset the stopwatch.
        // Higher frames start it if it is not running.
        if (pitchDetectionResult.pitch < 1400) {
            service.whistleStopwatch?.reset()
        } else {
            if (service.whistleStopwatch?.isRunning==false) {
                service.whistleStopwatch?.start()
            }
            // whistleStopwatch must be non-null here or the !! throws. Elapsed seconds are never negative,
            // so any frame at 1400 Hz or above sets whistleHeard.
            if (service.whistleStopwatch?.elapsed(TimeUnit.SECONDS)!! >= 0) {
                whistleHeard = true
            }

        }
        if (whistleHeard) {
            if (!FindMyDeviceService.alertsSuppressed) {
                when (service.mode) {
                    0 -> {
                        // On the main thread: the alerts start, then stop after alarmLength seconds.
                        service.lifecycleScope.launch {
                            FindMyDeviceService.applyAlerts(service)
                            // For example, a duration of 3 stops the alerts after 3000 ms.
                            delay((1000 * alarmLength).toLong())
                            service.stopAlerts()
                        }

                    }
                }
            }
            else{
                Log.e("hhhh","whistle")
            }


        }

    }




}
