package app.common.picker;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class StopPlayerTask implements Runnable {
    public final SoundAdapter adapter;


    @Override
    public final void run() {
        // Stops whichever player the adapter holds when this runs, not necessarily the one that
        // scheduled it.
        MediaPlayer mediaPlayer = adapter.mediaPlayer;
        Intrinsics.checkNotNull(mediaPlayer);
        mediaPlayer.stop();

    }

    public StopPlayerTask(SoundAdapter adapter) {this.adapter = adapter;}
}
