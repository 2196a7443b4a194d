package app.ads2

import android.content.Context
import android.media.AudioManager

/**
 * The volume source of MainRepository: the music stream's current volume, and the top of the
 * 0..15 volume bars.
 */
class PreferenceStore(val context: Context?) {

    fun getVolume(): Int {
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return 0
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /** The volume bars' maximum; MainRepository.setVolume maps it to the stream's own maximum. */
    fun getMaxVolume(): Int = MAX_VOLUME

    companion object {
        const val MAX_VOLUME = 15
    }
}
