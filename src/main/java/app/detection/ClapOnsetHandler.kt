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
        // runBlocking holds the onset callback thread until the duration is read, so alarmLength is set
        // before the delay below uses it.
        var alarmLength: Int = 0

        // Seconds the alerts keep running before they are stopped
        runBlocking {
            alarmLength = service.stateHolder.getAlarmLength()
        }

        if (!FindMyDeviceService.alertsSuppressed) {
            when (service.mode) {
                1 -> {
                    Log.e("clap111", "its working")
                    // On the main thread: the alerts start, then stop after alarmLength seconds.
                    service.lifecycleScope.launch {
                        FindMyDeviceService.applyAlerts(service)
                        // For example, a duration of 5 gives 5000 ms; 0 stops the alerts at once.
                        delay((1000 * alarmLength).toLong())
                        service.stopAlerts()
                    }

                }
            }
        }
        else{
            Log.e("hhhh","clap")
        }
    }}
