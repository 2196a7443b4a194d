package app.detection

import android.util.Log
import androidx.lifecycle.lifecycleScope
import be.tarsos.dsp.onsets.OnsetHandler
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Receives clap onsets from TarsosDSP and starts the alerts only while the service is in clap
 * mode.
 */
class ClapOnsetHandler(private val service: FindMyDeviceService): OnsetHandler {



    override fun handleOnset(time: Double, salience: Double) {
        Log.e(
            "clapinside",
            "mode:" + service.mode + " isServOn:" + FindMyDeviceService.alertsSuppressed + "  isFlashClap:" + service.flashClap
                    + "  isVibrationClap:" + service.vibrationClap + " isMelodyClap:" + service.melodyClap + " ")
        // runBlocking holds the onset callback thread until the duration is read, so count is set
        // before the delay below uses it.
        var count: Int = 0

        // Seconds the alerts keep running before they are stopped
        runBlocking {
            count = service.stateHolder.getAlarmLength()
        }

        if (!FindMyDeviceService.alertsSuppressed) {
            when (service.mode) {
                1 -> {
                    Log.e("clap111", "its working")
                    // On the main thread: the alerts start, then stop after count seconds.
                    service.lifecycleScope.launch {
                        FindMyDeviceService.applyAlerts(service)
                        // For example, a duration of 5 gives 5000 ms; 0 stops the alerts at once.
                        delay((1000 * count).toLong())
                        service.stopAlerts()
                    }

                }
            }
        }
        else{
            Log.e("hhhh","clap")
        }
    }}
