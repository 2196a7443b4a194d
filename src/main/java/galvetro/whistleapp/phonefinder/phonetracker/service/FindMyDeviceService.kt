/*
 * Runs a foreground lifecycle service that listens on the microphone for whistles or claps and
 * drives the phone's alert outputs. onCreate posts an ongoing notification and registers
 * ActionReceiver for the pause and off broadcasts. onStartCommand attaches StateObserver to the
 * repository's settingsChanged; each emission reloads the mode, alert flags and ringtone, then
 * restarts listening. startListening runs a TarsosDSP AudioDispatcher on its own thread with
 * either a pitch processor or a percussion onset detector. applyAlerts and stopAlerts switch the
 * ringtone, torch and vibration on and off from the loaded flags, and onDestroy tears all of this
 * down.
 */
package galvetro.whistleapp.phonefinder.phonetracker.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import be.tarsos.dsp.AudioDispatcher
import be.tarsos.dsp.AudioProcessor
import be.tarsos.dsp.io.android.AudioDispatcherFactory
import be.tarsos.dsp.onsets.PercussionOnsetDetector
import be.tarsos.dsp.pitch.PitchProcessor
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity
import galvetro.whistleapp.phonefinder.phonetracker.ui.MainApplicationClass
import app.detection.ClapOnsetHandler
import app.detection.WhistlePitchHandler
import app.detection.startForegroundNotification
import com.google.common.base.Stopwatch
import app.repository.MainRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * LifecycleService makes the service its own LifecycleOwner for observe in onStartCommand, and
 * KoinComponent supplies the inject() delegate used for stateHolder.
 */
class FindMyDeviceService : LifecycleService(), KoinComponent {

    /**
     * Resolved lazily by Koin on first access, which happens in onStartCommand or in
     * ActionReceiver.
     */
    val stateHolder: MainRepository by inject()
    /**
     * Each restart of listening assigns a new thread here; the previous thread ends through the
     * stop call on its dispatcher.
     */
    private var whistleThread: Thread? = null
    private var clapThread: Thread? = null

    private var cameraManager: CameraManager? = null
    private var cameraId: String? = null
    /**
     * Set only after setTorchMode succeeds, so stopAlerts tries to switch the torch off only when
     * this service switched it on.
     */
    private var torchOn = false

    private var vibrator: Vibrator? = null
    private var mediaPlayer: MediaPlayer? = null

    var whistleStopwatch: Stopwatch? = null

        /**
         * Only one dispatcher is kept, and startListening stops the old one before replacing it,
         * so a single pipeline reads the microphone.
         */
        private  var audioDispatcher: AudioDispatcher? = null

        private var pitchProcessor: AudioProcessor? = null

        private  var onsetProcessor: AudioProcessor? = null

        @JvmField var notificationViews: RemoteViews? = null
        /**
         * These flags stay null until StateObserver first runs; applyAlerts compares them with ==
         * true, so null counts as off.
         */
        var flashClap: Boolean? = null
        private var vibrationWhistle: Boolean? = null
        var vibrationClap: Boolean? = null
        var melodyClap: Boolean? = null
        private var melodyWhistle: Boolean? = null
        private var flashWhistle: Boolean? = null
        /**
         * 0 selects whistle detection and 1 selects clap detection; any other value leaves
         * listening unchanged.
         */
        var  mode: Int? = 0

        /**
         * Null or empty means no melody is played even when a melody flag is on.
         */
        private var ringtoneUri: String? = null

        var notificationTitle: String = ""




    /**
     * Created along with the service, registered in onCreate and unregistered in onDestroy.
     */
    private var receiver: ActionReceiver? = ActionReceiver()

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the whole scope, and the
     * handler logs what escapes.
     */
    private val job = SupervisorJob()
    private val exceptionHandler = ErrorHandler(CoroutineExceptionHandler)
    private val scope = CoroutineScope(Dispatchers.Main + job + exceptionHandler)
    @JvmField val notificationId = 1234



    /**
     * Set true in onCreate and false in onDestroy; static, so other code can check it without an
     * instance.
     */
    companion object {
        @JvmStatic
        var serviceRunning = false

        @JvmStatic
        var alertsSuppressed = false

        // Plays the chosen ringtone, turns on the torch and vibrates, as set for the current mode.
        @JvmStatic
        fun applyAlerts(service: FindMyDeviceService) {

                // Read once; API 23 (M) is needed for setTorchMode and API 26 (O) for
                // VibrationEffect.
                val sdkInt = Build.VERSION.SDK_INT


                // Whistle settings count only in mode 0 and clap settings only in mode 1, so a
                // mode without its melody flag plays nothing.
                if (service.melodyWhistle == true && service.mode!= null && service.mode == 0)
                {
                    Log.e("ringtones", "" + service.ringtoneUri)

                    if (!service.ringtoneUri.isNullOrEmpty())
                    {
                        // A new player is built only when none exists or the last one has
                        // finished, so repeated detections during playback don't restart the
                        // sound.
                        if ((service.mediaPlayer==null) || (!service.mediaPlayer!!.isPlaying))
                        {
                            // The finished player is released before it is replaced.
                            // MediaPlayer.create returns null when the URI cannot be played, hence
                            // the safe call below.
                            service.mediaPlayer?.release()
                            service.mediaPlayer = MediaPlayer.create(
                                service.applicationContext,
                                Uri.parse(Uri.parse(service.ringtoneUri).toString())
                            )
                            service.mediaPlayer?.start()
                        }

                    }
                } else if (service.melodyClap == true && service.mode!= null &&  service.mode == 1)
                {
                    Log.e("ringtones", "" + service.ringtoneUri)

                    if (!service.ringtoneUri.isNullOrEmpty())
                    {
                        if ((service.mediaPlayer==null) || (!service.mediaPlayer!!.isPlaying))
                        {
                            service.mediaPlayer?.release()
                            service.mediaPlayer = MediaPlayer.create(
                                service.applicationContext,
                                Uri.parse(Uri.parse(service.ringtoneUri).toString())
                            )
                            service.mediaPlayer?.start()

                        }
                    }
                }


                // Once torchOn is true, this first branch is taken in either mode.
                if ((service.torchOn) || ((service.flashWhistle == true) && (service.mode!= null) && (service.mode == 0) )  )
                {
                    if (sdkInt >= Build.VERSION_CODES.M)
                    {
                        // Any camera failure is swallowed here, so a device without a flash still
                        // gets sound and vibration.
                        try {
                            val torchCameraId = service.findCameraId()
                            if (torchCameraId != null) {
                                service.cameraManager!!.setTorchMode(torchCameraId, true)
                                service.torchOn = true
                            }
                        } catch (e: Exception) {
                        }
                    }

                } else if ((service.torchOn) || ((service.flashClap == true) && (service.mode!= null) && (service.mode == 1) ))
                {
                    if (sdkInt >= Build.VERSION_CODES.M) {
                        try {
                            val torchCameraId = service.findCameraId()
                            if (torchCameraId != null) {
                                service.cameraManager!!.setTorchMode(torchCameraId, true)
                                service.torchOn = true
                            }

                        } catch (e: Exception) {
                        }
                    }
                }



                // Vibrates once for 2000 ms at the default amplitude, using VibrationEffect on API
                // 26+ and the older long overload below it.
                if (service.vibrationWhistle == true && service.mode!= null && service.mode == 0)
                {
                    Log.e("vibrationsWhsitle", "" + service.vibrationWhistle)

                    val vibrator: Vibrator? = service.getVibrator()

                    if (sdkInt >= Build.VERSION_CODES.O)
                    {
                        vibrator?.vibrate(
                            VibrationEffect.createOneShot(
                                2000,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else vibrator?.vibrate(2000)

                } else if (service.vibrationClap == true && service.mode!= null && service.mode == 1)
                {
                    Log.e("vibrationsWhsitle", "" + service.vibrationWhistle)

                    val vibrator: Vibrator? = service.getVibrator()
                    if (sdkInt >= Build.VERSION_CODES.O)
                    {
                        vibrator?.vibrate(
                            VibrationEffect.createOneShot(
                                2000,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )

                    } else vibrator?.vibrate(2000)
                }


        }
    }

    override fun onCreate() {
        super.onCreate()
        // Replaced again further down before it is attached to the builder.
        notificationViews = RemoteViews(packageName,R.layout.notification_small)
        // Marks the service as running before the notification and receiver are set up.
        serviceRunning = true

        whistleStopwatch =  Stopwatch.createUnstarted()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val notificationIntent =  Intent(
            this.applicationContext,
            HomeActivity::class.java
        )

        // Tapping the notification brings HomeActivity forward through pendingIntent below.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT

        notificationIntent.addCategory(Intent.CATEGORY_TYPED_OPENABLE)
        val pendingIntent = PendingIntent.getActivity(
            this.applicationContext, 0,
            notificationIntent, 0
        )

        PendingIntent.getBroadcast(
            MainApplicationClass.getAppContext(),
            System.currentTimeMillis().toInt(),
            Intent("galvetro.whistleapp.phonefinder.phonetracker.broadcast.pause"),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The request code is the current time truncated to Int, and FLAG_UPDATE_CURRENT reuses
        // any matching PendingIntent with updated extras.
        val pendingIntentClose =  PendingIntent.getBroadcast(
            MainApplicationClass.getAppContext(),
            System.currentTimeMillis().toInt(),
            Intent("galvetro.whistleapp.phonefinder.phonetracker.broadcast.off"),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // On Android 8 and later the notification only shows if a channel with this id exists.
        val builder = NotificationCompat.Builder(this,  "4655")
        val icon =
            R.drawable.ic_notification_icon

        builder.setSmallIcon(icon)

        builder.setContentTitle(getString(R.string.app_name))

        val currentMillis = System.currentTimeMillis()
        builder.setWhen(currentMillis)
        builder.setOngoing(true)


        builder.setContentIntent(pendingIntent)
        // A pattern of a single 0 ms delay contains no vibration, so posting the notification
        // doesn't buzz.
        val vibrations = longArrayOf(0)
        builder.setVibrate(vibrations)

        notificationViews = RemoteViews(
            packageName,
            R.layout.notification_small
        )

        // Dispatchers.Main is not immediate, so this block runs only after onCreate returns, by
        // which time the receiver is registered.
        scope.launch(Dispatchers.Main) {
            builder.setCustomContentView(notificationViews)
            // Swiping the notification away sends the off broadcast, which ActionReceiver handles
            // by stopping the service.
            builder.setDeleteIntent(pendingIntentClose)
            // Posts the notification in the foreground; the holder carries the manager that
            // re-posts it on a title change.
            val holder = Ref.ObjectRef<Any>()
            holder.element = notificationManager
            startForegroundNotification(this@FindMyDeviceService, builder, pendingIntent, holder)
        }


        val intentFilter = IntentFilter()
        intentFilter.addAction("galvetro.whistleapp.phonefinder.phonetracker.broadcast.pause")
        intentFilter.addAction("galvetro.whistleapp.phonefinder.phonetracker.broadcast.off")

        // Pairs with unregisterReceiver in onDestroy; both actions are handled by ActionReceiver.
        registerReceiver(receiver, intentFilter)
    }


    /**
     * Keyed by CoroutineExceptionHandler's Key, so coroutines in scope find it as their exception
     * handler; it only prints the exception.
     */
    private class ErrorHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            println("Caught $exception")
        }
    }



    /**
     * Flags are cleared first, so a detection arriving during teardown triggers no melody or
     * vibration from applyAlerts.
     */
    override fun onDestroy() {

        flashClap = false
        melodyClap = false
        melodyWhistle = false
        vibrationWhistle = false
        vibrationClap = false
        flashWhistle = false

        // stopAlerts runs before the release below because it calls isPlaying on the player.
        stopAlerts()
        mediaPlayer?.release()
        // Setting this to null makes a later applyAlerts build a fresh player instead of touching
        // a released one.
        mediaPlayer = null
        serviceRunning = false
        onsetProcessor?.processingFinished()
        pitchProcessor?.processingFinished()
        // Stopping the dispatcher ends its run loop, so the listening thread finishes.
        audioDispatcher?.stop()
        Log.e("servicedis", "destory")
        job.cancel()
        scope.cancel()

        if (receiver != null) {
            unregisterReceiver(receiver)
        }

        super.onDestroy()

    }

    /**
     * The observer is tied to this service's lifecycle and is removed on destroy. LiveData
     * delivers its latest value once the owner is started, which loads settings and starts
     * listening. START_STICKY makes the system restart the service after it is killed, with a null
     * intent.
     */
    override fun onStartCommand( intent: Intent?,  flags: Int,  startId: Int): Int {
         super.onStartCommand(intent, flags, startId)
         stateHolder.settingsChanged.observe(this, StateObserver())

        return START_STICKY
    }


    /**
     * Both actions mark the service off in the repository and call stopSelf, which leads to
     * onDestroy; only off also sets stopRequested.
     */
    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without an action are ignored.
            if (intent.action == null) return
            if ( intent.action.equals("galvetro.whistleapp.phonefinder.phonetracker.broadcast.off")) {
                stateHolder.stopRequested.value = true
                stateHolder.setServiceOn(false)
                this@FindMyDeviceService.stopSelf()

               Log.e("servalue", "NOTIFICATION_OFF" + stateHolder.isServiceOn())

            } else if (intent.action.equals("galvetro.whistleapp.phonefinder.phonetracker.broadcast.pause")) {
                stateHolder.setServiceOn(false)
              this@FindMyDeviceService.stopSelf()
            }
        }
    }

    /**
     * The class is generic, but it only works when the observed value is a Boolean.
     */
    private inner class StateObserver<T> : Observer<T> {
        public override fun onChanged(value: T) {

             // settingsChanged must emit a Boolean, or this cast throws.
             Log.e("mainobserver", "" + value as Boolean)

            // runBlocking holds the calling thread (the main thread for LiveData observers) until
            // every repository getter returns, so mode and all the flags are set before listening
            // restarts.
            runBlocking {
                mode = stateHolder.getCurrentMode()
                flashWhistle = stateHolder.getWhistleFlashlight()
                flashClap = stateHolder.getClapFlashlight()
                vibrationWhistle = stateHolder.getWhistleVibration()
                vibrationClap = stateHolder.getClapVibration()
                melodyWhistle = stateHolder.getWhistleMelody()
                melodyClap = stateHolder.getClapMelody()
                ringtoneUri = stateHolder.getCurrentRingtone()
            }

            // Any exception from starting the audio pipeline is printed instead of crashing the
            // service.
            try {
                this@FindMyDeviceService.startListening()
            } catch (e: Exception) {
                e.printStackTrace()
            }


            Log.e("abc","mode:"+ mode + " isServOn:"+ alertsSuppressed + " isFlashWhislte:" + flashWhistle + " isFlashClap:" + flashClap + " isVibrationWhislte:"+vibrationWhistle +
                    " isVibrationClap:" + vibrationClap +  " isMelodyWhistle:" + melodyWhistle + " isMelodyClap:" + melodyClap +" selectedRingtone:"+ringtoneUri + " isservice:" +  alertsSuppressed + " ")
        }
    }

    /**
     * Caches the first id in cameraIdList. On CameraAccessException cameraId stays null and the
     * next call retries. It also sets cameraManager, so callers use cameraManager!! only after a
     * non-null return.
     */
    private fun findCameraId(): String? {
        if (cameraId != null) return cameraId
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        try {
            cameraId = cameraManager!!.cameraIdList[0]
        }catch (e: CameraAccessException){
        }
        return cameraId
    }

    /**
     * Looks up the system vibrator once and reuses it.
     */
    private fun getVibrator(): Vibrator? {
        if (vibrator == null) vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        return vibrator
    }


    // Mode 0 listens for whistles, mode 1 for claps.
    private fun startListening() {

        // If mode is null or anything other than 0 or 1, for example 2, this returns before
        // stopping the current dispatcher, so the previous listener keeps running.
        if (mode == null || mode != 0)
        {
            if (mode == null || mode != 1)
            {
                    return
            }
                audioDispatcher?.stop()

                // 22050 Hz with 1024-sample buffers and no overlap gives about 46 ms of audio per
                // buffer (1024 / 22050 ≈ 0.046 s).
                audioDispatcher = AudioDispatcherFactory.fromDefaultMicrophone(
                    22050,
                    1024,
                    0
                )

            Log.e(
                "clapinside", "mode:" + mode + " isServOn:" + alertsSuppressed + "  isFlashClap:"
                        + flashClap + "  isVibrationClap:" + vibrationClap
                        + " isMelodyClap:" + melodyClap + " "
            )

            // Uses the same rate and buffer size as the dispatcher. The last two arguments are the
            // detector's sensitivity (21) and threshold (8).
            onsetProcessor = PercussionOnsetDetector(
                22050f,
                1024,
                ClapOnsetHandler(service = this),
                21.0,
                8.0
            )
            audioDispatcher?.addAudioProcessor(onsetProcessor)

            // AudioDispatcher is a Runnable, so the detector and its handler callbacks run on this
            // thread, not the main thread.
            clapThread = Thread(audioDispatcher, "Clap Dispatcher")
            Log.e("mdeeode", "clap" + mode)
            clapThread?.start()
        } else {

            audioDispatcher?.stop()

            Log.e("mdeeode", "whistle" + mode)

                audioDispatcher = AudioDispatcherFactory.fromDefaultMicrophone(
                    22050,
                    1024,
                    0)

                // Estimates pitch with FFT_YIN on each 1024-sample buffer and passes the results
                // to WhistlePitchHandler.
                pitchProcessor = PitchProcessor(
                    PitchProcessor.PitchEstimationAlgorithm.FFT_YIN,
                    22050f,
                    1024,
                    WhistlePitchHandler(service = this)
                )
                audioDispatcher?.addAudioProcessor(pitchProcessor)

                whistleThread = Thread(audioDispatcher, "Whistle Dispatcher")
                whistleThread?.start()
        }
    }

    /**
     * Stops the player without releasing it, so the next applyAlerts sees it isn't playing,
     * releases it and creates a new one.
     */
    fun stopAlerts() {
        val vibrator = getVibrator()

        vibrator?.cancel()
        // The torch is switched off only if this service turned it on; camera errors are
        // swallowed, which leaves torchOn true.
        if (torchOn) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (findCameraId() != null)
                    {
                        // The second findCameraId call returns the cached id.
                        cameraManager!!.setTorchMode(findCameraId()!!, false)
                        torchOn = false
                    }

                }

            }catch (e: Exception)
            {

            }
        }
        if (mediaPlayer!=null)
        {
            if (mediaPlayer!!.isPlaying)
            {
                mediaPlayer!!.stop()
            }
        }
    }
}
