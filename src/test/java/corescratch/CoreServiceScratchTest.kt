package corescratch

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import app.ads2.AppUtils
import app.ads2.ValueType
import kotlinx.coroutines.flow.first
import app.repository.MainRepository
import app.viewmodel.AdViewModel
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class CoreServiceScratchTest {
    private fun tone(freq: Double) = ShadowAudioRecord.AudioRecordSourceProvider {
        object : ShadowAudioRecord.AudioRecordSource {
            var n = 0L
            override fun readInByteArray(buf: ByteArray, off: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(5)
                var i = off
                while (i + 1 < off + size) {
                    val v = (sin(2 * PI * freq * n / 22050.0) * 12000).toInt()
                    buf[i] = (v and 0xff).toByte(); buf[i + 1] = ((v shr 8) and 0xff).toByte()
                    n++; i += 2
                }
                return size
            }
        }
    }

    @Test
    fun repoAndWhistle() {
        val app = RuntimeEnvironment.getApplication()
        val repo: MainRepository = AppUtils.getGlobalKoin().get(MainRepository::class, null, null)
        val vm: AdViewModel = AppUtils.getGlobalKoin().get(AdViewModel::class, null, null)
        assertFalse(vm.isPurchased())
        vm.setPurchased(true)
        assertTrue(vm.isPurchased())
        assertTrue(vm.isWhistleMelodyOn())
        vm.setLength(1)
        assertEquals(1, repo.getAlarmLength())
        vm.setHapticEnabled(true) // whistle vibration
        assertTrue(repo.getWhistleVibration())
        repo.serviceOn(true)
        assertTrue(repo.isServiceOn())
        vm.setMode(0)
        assertEquals(0, repo.getCurrentMode())
        val mode = AppUtils.runBlocking(null, { repo.dataStoreUtils.readValue("MODE", ValueType.INT, 0).first() })
        println("MODE flow first = $mode")

        ShadowAudioRecord.setSourceProvider(tone(2000.0))
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val ctl = Robolectric.buildService(FindMyDeviceService::class.java).create().startCommand(0, 1)
        val service = ctl.get()
        shadowOf(Looper.getMainLooper()).idle()
        val notif = shadowOf(service).lastForegroundNotification
        println("foreground notification = $notif id=${shadowOf(service).lastForegroundNotificationId}")
        assertNotNull(notif)
        val vib = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        var fired = false
        for (i in 0 until 300) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            if (vib.isVibrating) { fired = true; break }
        }
        println("vibrating=$fired ms=${vib.milliseconds}")
        assertTrue(fired)
        // off broadcast
        app.sendBroadcast(Intent("galvetro.whistleapp.phonefinder.phonetracker.broadcast.off"))
        shadowOf(Looper.getMainLooper()).idle()
        println("stoppedBySelf=${shadowOf(service).isStoppedBySelf} serviceOn=${repo.isServiceOn()} live=${repo.serviceRunning.value}")
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(repo.isServiceOn())
        assertEquals(true, repo.serviceRunning.value)
        ctl.destroy()
    }

    @Test
    fun secondAppInstanceKoin() {
        val repo: MainRepository = AppUtils.getGlobalKoin().get(MainRepository::class, null, null)
        assertFalse(repo.isServiceOn())
        println("connected=" + AppUtils.isConnected(RuntimeEnvironment.getApplication()))
    }
}
