package galvetro.whistleapp.phonefinder.phonetracker

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ads2.AppUtils
import app.repository.MainRepository
import app.viewmodel.MainViewModel
import com.google.android.material.tabs.TabLayout
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.sin

/**
 * FindMyDeviceService started as the home screen's swipe button starts it, listening to a
 * microphone fed with sound made here (Robolectric's AudioRecord source), firing and stopping the alerts.
 */
@RunWith(RobolectricTestRunner::class)
class DetectionServiceTest {

    /** The microphone: one endless 22050 Hz 16-bit stream that every AudioRecord the service opens reads on. */
    private class Mic : ShadowAudioRecord.AudioRecordSource {
        @Volatile var reads = 0
        @Volatile var sound = SILENCE
            set(value) { field = value; toneStart = -1 }
        private var n = 0L
        private var toneStart = -1L
        private val rnd = Random(1)

        @Synchronized
        override fun readInByteArray(buf: ByteArray, off: Int, size: Int, blocking: Boolean): Int {
            Thread.sleep(3)
            val now = sound // one sound per buffer
            var i = off
            while (i + 1 < off + size) {
                val quiet = rnd.nextGaussian() * 20
                val v = when (now) {
                    // a 2 kHz whistle, swelling 3 dB a buffer (too slowly to count as a clap onset)
                    TONE -> {
                        if (toneStart < 0) toneStart = n
                        sin(2 * PI * 2000.0 * n / 22050.0) * minOf(12000.0, 20.0 * Math.pow(2.0, (n - toneStart) / 1024.0)) + quiet
                    }
                    // a ~46 ms (one buffer) noise burst every 11 buffers, quiet in between
                    CLAP -> if (n % 11264 < 1024) rnd.nextGaussian() * 12000 else quiet
                    else -> quiet
                }.toInt().coerceIn(-32000, 32000)
                buf[i] = (v and 0xff).toByte(); buf[i + 1] = ((v shr 8) and 0xff).toByte()
                n++; i += 2
            }
            reads++
            return size
        }

        companion object { const val SILENCE = 0; const val TONE = 1; const val CLAP = 2 }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val repository: MainRepository get() = AppUtils.getGlobalKoin().get()
    private val viewModel: MainViewModel get() = AppUtils.getGlobalKoin().get()
    private val cameras get() = app.getSystemService(CameraManager::class.java)
    private val vibrator get() = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
    private val mic = Mic()
    private val players = CopyOnWriteArrayList<MediaPlayer>()
    private var service: ServiceController<FindMyDeviceService>? = null
    private lateinit var ringtone: Uri

    @Before
    fun setUp() {
        FindMyDeviceService.alertsSuppressed = false
        FindMyDeviceService.serviceRunning = false
        ShadowAudioRecord.setSourceProvider { mic }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A phone with a flash (without one, home forces both flash flags off).
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        ringtone = Uri.parse(repository.getCurrentRingtone())
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), ShadowMediaPlayer.MediaInfo(5000, 0))
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    @After
    fun tearDown() {
        // Destroying the service stops its dispatcher, which ends the thread reading the microphone.
        service?.destroy()
        FindMyDeviceService.alertsSuppressed = false
        ShadowMediaPlayer.setCreateListener(null)
    }

    /** Opens home, swipes the button on, and starts the service from the intent startFindService sent. */
    private fun swipeOn(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Home selects the tab of the stored mode once its MODE flow has read the store.
        val mode = repository.getCurrentMode()
        await("the tab of mode $mode") { home.findViewById<TabLayout>(R.id.tablayout).selectedTabPosition == mode }
        Screens.idle()
        home.findViewById<SwipeableButton>(R.id.customSwipeButton).slideRight()
        Screens.idle(1)
        val intent = shadowOf(app).nextStartedService
        assertNotNull("the swipe started no service", intent)
        assertEquals(FindMyDeviceService::class.java.name, intent.component!!.className)
        service = Robolectric.buildService(FindMyDeviceService::class.java, intent).create().startCommand(0, 1)
        Screens.idle()
        return home
    }

    /** Waits (bounded) for a condition, running the main looper, where the detector posts its alerts. */
    private fun await(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Lets the detector take [buffers] more microphone buffers, running the main looper meanwhile. */
    private fun listen(buffers: Int = 30) {
        val target = mic.reads + buffers
        await("$buffers buffers") { mic.reads >= target }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The torch state; the shadow throws until a torch mode was first set. */
    private fun torch() = runCatching { shadowOf(cameras).getTorchMode("0") }.getOrDefault(false)
    private fun playing() = players.any { it.isPlaying }

    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1234)

    /** The title shown in the posted notification (its custom view). */
    private fun title(): String {
        val view = posted().contentView.apply(app, FrameLayout(app))
        return view.findViewById<TextView>(R.id.tv_title).text.toString()
    }

    @Test
    fun swipeOnStartsServiceInForegroundWithNotification() {
        val home = swipeOn()
        assertTrue(repository.isServiceOn())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.hideme).visibility)
        val shadow = shadowOf(service!!.get())
        val n = shadow.lastForegroundNotification
        assertNotNull("not in the foreground", n)
        assertFalse(shadow.isForegroundStopped)
        assertEquals(1234, shadow.lastForegroundNotificationId)
        assertEquals("4655", n.channelId)
        // A channel of importance NONE would block the notification.
        assertEquals(NotificationManager.IMPORTANCE_LOW,
            app.getSystemService(NotificationManager::class.java).getNotificationChannel("4655").importance)
        assertEquals(app.getString(R.string.find_my_device_whistle), title())
        val close = n.actions.single()
        assertEquals("Close", close.title.toString())
        assertEquals("galvetro.whistleapp.phonefinder.phonetracker.broadcast.off",
            shadowOf(close.actionIntent).savedIntent.action)
    }

    @Test
    fun whistleFiresAlertsOfWhistleModeThenStopsAfterLength() {
        viewModel.setMode(0)
        viewModel.setWhistleFlashlight(true)   // whistle flash
        viewModel.setWhistleVibration(true)  // whistle vibration
        viewModel.setAlarmLength(2)            // melody: on by default
        swipeOn()
        mic.sound = Mic.TONE
        await("the whistle alerts") { torch() && playing() && vibrator.isVibrating }
        assertEquals(2000L, vibrator.milliseconds)
        assertEquals(DataSource.toDataSource(app, ringtone), shadowOf(players.first { it.isPlaying }).dataSource)

        // Stopped LENGTH (2) seconds after the last whistle.
        mic.sound = Mic.SILENCE
        listen(3)
        Screens.idle(1)
        assertTrue(torch() && playing() && vibrator.isVibrating)
        Screens.idle(1)
        assertFalse(torch())
        assertFalse(playing())
        assertFalse(vibrator.isVibrating)
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(players.last()).state)
    }

    @Test
    fun clapFiresAlertsOfClapMode() {
        viewModel.setMode(1)
        viewModel.setClapFlashlight(true)     // clap flash
        viewModel.setClapVibration(true) // clap vibration
        swipeOn()
        mic.sound = Mic.CLAP
        await("the clap alerts") { torch() && playing() && vibrator.isVibrating }
        // The notification's title by mode, for clap mode (home's clap tab sets it).
        assertTrue(title(), title().contains("clap", ignoreCase = true))
        // The repost for the new title keeps the foreground notification's Close action.
        assertEquals("Close", posted().actions.single().title.toString())
    }

    @Test
    fun noAlertOnSilenceOtherModeOrAlertsSuppressedAndOnlyFlaggedAlerts() {
        viewModel.setMode(0)
        viewModel.setWhistleMelody(false)  // whistle melody off
        viewModel.setWhistleVibration(true)  // whistle vibration on, whistle flash off
        viewModel.setClapFlashlight(true)   // clap flash on
        viewModel.setAlarmLength(1)
        swipeOn()
        listen()
        assertFalse("fired on silence", vibrator.isVibrating)
        mic.sound = Mic.CLAP
        listen()
        assertFalse("a clap fired in whistle mode", vibrator.isVibrating)

        FindMyDeviceService.alertsSuppressed = true
        mic.sound = Mic.TONE
        listen()
        assertFalse("fired while alertsSuppressed", vibrator.isVibrating)

        FindMyDeviceService.alertsSuppressed = false
        await("the whistle vibration") { vibrator.isVibrating }
        listen(5)
        assertTrue("melody flag off, yet a ringtone was created", players.isEmpty())
        assertFalse("flash flag off, yet the torch lit", torch())

        // Clap mode (the settings change restarts the detector): a whistle is no clap.
        mic.sound = Mic.SILENCE
        listen(3)
        Screens.idle(2)
        assertFalse(vibrator.isVibrating)
        viewModel.setMode(1)
        Screens.idle()
        mic.sound = Mic.TONE
        listen(40)
        assertFalse("a whistle fired in clap mode", torch() || vibrator.isVibrating || players.isNotEmpty())
        // The clap detector is live: a clap lights the torch and rings (clap vibration is off).
        mic.sound = Mic.CLAP
        await("the clap alerts") { torch() && playing() }
        assertFalse(vibrator.isVibrating)
    }

    @Test
    fun closeActionStoresOffStopsServiceAndResetsHome() {
        val home = swipeOn()
        val running = service!!.get()
        assertTrue(home.findViewById<SwipeableButton>(R.id.customSwipeButton).isChecked)
        shadowOf(running).lastForegroundNotification.actions.single().actionIntent.send()
        Screens.idle()
        assertFalse(repository.isServiceOn())
        assertTrue(shadowOf(running).isStoppedBySelf)
        assertEquals(View.GONE, home.findViewById<View>(R.id.hideme).visibility)
        assertFalse(home.findViewById<SwipeableButton>(R.id.customSwipeButton).isChecked)
        assertEquals(FindMyDeviceService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(false, viewModel.stopRequested.value)
    }
}
