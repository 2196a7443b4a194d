/*
 * Wraps the app's persisted settings, its remote config and the device's audio and ringtone
 * services behind simple getters and setters. Each settings getter seeds a local variable with a
 * default, reads one key from SettingsStore inside AppUtils.runBlocking, and returns whatever that
 * block assigned. Volume changes go to the system music stream and are mirrored in the volumeLevel
 * LiveData. settingsChanged is the store's own change signal, so observers of the repository and
 * of the store share one object. Language position reads and writes are handed to separate loader
 * and coroutine classes.
 */
package app.repository

import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import app.ads2.AppUtils
import app.ads2.PreferenceStore
import app.ads2.SettingsStore
import app.ads2.ValueType
import androidx.lifecycle.MutableLiveData
import com.facebook.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.model.Sounds
import galvetro.whistleapp.phonefinder.phonetracker.remoteConfig.RemoteAdPlacing
import galvetro.whistleapp.phonefinder.phonetracker.ui.MainApplicationClass
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class MainRepository(
    private val context: Context,
    val dataStoreUtils: SettingsStore,
    @JvmField val remoteConfigUtils: FirebaseRemoteConfig,
    private val volumeStore: PreferenceStore
) {

    // The splash screen's interstitial, handed on to the home screen.
    var interstitialAd: InterstitialAd? = null

    /**
     * Assigned in init to dataStoreUtils.changeSignal rather than a new LiveData, so any post to
     * the store's signal reaches observers of this field.
     */
    @JvmField var settingsChanged: MutableLiveData<Boolean>
    @JvmField var modeTitle = MutableLiveData<String>()
    /**
     * Starts from volumeStore.getVolume() and is then updated only by setVolume, which stores the
     * requested level rather than the level sent to AudioManager.
     */
    @JvmField var volumeLevel: MutableLiveData<Int>
    @JvmField val stopRequested = MutableLiveData<Boolean>(false)

    init {
        // Parse the remote ad placing config once the remote config has loaded
        remoteConfigUtils.fetchAndActivate().addOnSuccessListener {
            // The config key is read from a string resource through the application context, not
            // through the constructor's context. This runs only when fetchAndActivate succeeds; on
            // failure nothing is logged.
            val remoteConfigFile = remoteConfigUtils.getString(
                MainApplicationClass.getAppContext().getString(
                    R.string.remote_config_file
                )
            )
            Gson().fromJson(
                remoteConfigFile,
                RemoteAdPlacing::class.java
            )
            Log.e("remoteConfigLoaded", "true")
        }

        settingsChanged = dataStoreUtils.changeSignal
        volumeLevel = MutableLiveData<Int>(volumeStore.getVolume())
    }


    fun isServiceOn(): Boolean {
        var value: Boolean = false
        // The block writes into the captured local, which also goes in as the third argument to
        // getValue. The result is cast with as Boolean, so a stored value of another type throws
        // ClassCastException.
        AppUtils.runBlocking(null, {
            value = dataStoreUtils.getValue(
                "SERVICEON",
                ValueType.BOOLEAN,
                value
            ) as Boolean
        })
        return value
    }

    /**
     * The parameter is Any and is handed to saveValue unchanged, so its type is whatever the
     * caller passes.
     */
    fun setServiceOn(on: Any) {
        AppUtils.runBlocking(null, {
            dataStoreUtils.saveValue("SERVICEON", on)
        })
    }


    fun getCurrentRingtone(): String {
        var value: String = Uri
            .parse("android.resource://" + context.packageName + "/raw/ringtone_one")
            .toString()
        AppUtils.runBlocking(null, {
            value = dataStoreUtils.getValue(
                "RINGTONE",
                ValueType.STRING,
                value
            ) as String
        })
        return value
    }

    fun getCurrentMode(): Int {
        var value: Int = 0
        AppUtils.runBlocking(null, {
            value = dataStoreUtils.getValue(
                "MODE",
                ValueType.INT,
                value
            ) as Int
        })
        return value
    }

    fun getAlarmLength(): Int {
        // Alarm length starts at 5 when passed to getValue, unlike the other INT default (MODE)
        // which starts at 0.
        var value: Int = 5
        AppUtils.runBlocking(null, {
            value = dataStoreUtils.getValue(
                "LENGTH",
                ValueType.INT,
                value
            ) as Int
        })
        return value
    }

    fun getClapFlashlight(): Boolean {
        var clap = false
        AppUtils.runBlocking(null, {
            clap = dataStoreUtils.getValue(
                "ENABLE_FLASHLIGHT_CLAP",
                ValueType.BOOLEAN,
                clap
            ) as Boolean
        })
        return clap
    }


    fun getWhistleFlashlight(): Boolean {
        var whistle = false
        AppUtils.runBlocking(null, {
            whistle = dataStoreUtils.getValue(
                "ENABLE_FLASHLIGHT_WHISTLE",
                ValueType.BOOLEAN,
                whistle
            ) as Boolean
        })
        return whistle
    }

    fun getClapVibration(): Boolean {
        var clap = false
        AppUtils.runBlocking(null, {
            clap = dataStoreUtils.getValue(
                "ENABLE_VIBRATION_CLAP",
                ValueType.BOOLEAN,
                clap
            ) as Boolean
        })
        return clap
    }

    fun getWhistleVibration(): Boolean {
        var whistle = false
        AppUtils.runBlocking(null, {
            whistle = dataStoreUtils.getValue(
                "ENABLE_VIBRATION_WHISTLE",
                ValueType.BOOLEAN,
                whistle
            ) as Boolean
        })
        return whistle
    }

    fun getWhistleMelody(): Boolean {
        // Defaults to true, as the view model's melody loaders.
        var whistle = true
        AppUtils.runBlocking(null, {
            whistle = dataStoreUtils.getValue(
                "ENABLE_MELODY_WHISTLE",
                ValueType.BOOLEAN,
                whistle
            ) as Boolean
        })
        return whistle
    }

    fun getClapMelody(): Boolean {
        var clap = true
        AppUtils.runBlocking(null, {
            clap = dataStoreUtils.getValue(
                "ENABLE_MELODY_CLAP",
                ValueType.BOOLEAN,
                clap
            ) as Boolean
        })
        return clap
    }

    /**
     * ADOPTIVEMODE, false by default (as AdaptiveModeLoader).
     */
    fun isAdaptiveModeEnabled(): Boolean {
        var adaptive = false
        AppUtils.runBlocking(null, {
            adaptive = dataStoreUtils.getValue(
                "ADOPTIVEMODE",
                ValueType.BOOLEAN,
                adaptive
            ) as Boolean
        })
        return adaptive
    }

    suspend fun loadLanguagePosition(): Int {
        // IntRef.element starts at 0, so 0 is returned unless the loader assigns a value.
        val position = Ref.IntRef()
        LanguagePositionLoader(this, position).load()
        return position.element
    }

    suspend fun setLanguagePosition(position: Int) = SetLanguagePositionCoroutine(this, position).invokeSuspend()

    fun getVolume(): Int {
        return (volumeStore.getVolume())
    }

    fun setVolume(volume: Int) {
        // volumeStore.context must be non-null. A null reaches the cast to the non-null
        // AudioManager type and throws.
        val audioManager: AudioManager =
            volumeStore.context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamType = AudioManager.STREAM_MUSIC
        // No flags, so no system volume panel or feedback sound is requested.
        val flags = 0

        audioManager.setStreamVolume(
            streamType,
            when (volume) {
                // Only a value equal to the store's maximum is rescaled. For example, with a store
                // maximum of 15 and a stream maximum of 25, setVolume(15) sets the stream to 25,
                // but setVolume(10) sets it to 10 as a raw index.
                volumeStore.getMaxVolume() -> audioManager.getStreamMaxVolume(streamType)
                else -> volume
            },
            flags
        )
        // LiveData.value must be set on the main thread, so setVolume carries that requirement.
        volumeLevel.value = volume
    }


    fun getRingtones(): ArrayList<Sounds> {
        val ringtoneManager = RingtoneManager(context)
        // TYPE_ALL lists ringtone, notification and alarm sounds together.
        ringtoneManager.setType(RingtoneManager.TYPE_ALL)
        val cursor = ringtoneManager.cursor

        val sounds: ArrayList<Sounds> = ArrayList()

        while (cursor.moveToNext()) {
            val title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
            // The URI is taken for the cursor's current row, so it stays paired with the title
            // read from that same row.
            val uri = ringtoneManager.getRingtoneUri(cursor.position).toString()
            val sound: Sounds
            Log.e("title", title)
            Log.e("uri", uri)

            sound = Sounds()
            sound.setPath(uri)
            sound.setTitle(title)
            // Every entry starts unchecked, and an empty cursor yields an empty list.
            sound.setChecked(false)
            sounds.add(sound)
        }
        cursor.close()
        return sounds

    }


}
