package app.common.picker;

import android.media.MediaPlayer;

public final class StopPlayerTask implements Runnable {
    public final SoundAdapter adapter;


    @Override
    public final void run() {
        // Stops whichever player the adapter holds when this runs, not necessarily the one that
        // scheduled it. There is none when no preview could be created.
        MediaPlayer mediaPlayer = adapter.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

    }

    public StopPlayerTask(SoundAdapter adapter) {this.adapter = adapter;}
}
