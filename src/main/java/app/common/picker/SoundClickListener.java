/*
 * Handles a tap on one sound row by previewing that sound and recording it as the choice. It reads
 * the sound at the position captured when the row was bound, stores its path in the adapter, stops
 * any running preview, then creates and starts a new player for that path. A StopPlayerTask is
 * posted to the main thread for two seconds later, all rows are rebound, and the path goes to the
 * adapter's callback.
 */
package app.common.picker;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import galvetro.whistleapp.phonefinder.phonetracker.model.Sounds;

import app.listener.SoundPathListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SoundClickListener implements View.OnClickListener {
    public final SoundAdapter adapter;
    public final int position;
    public final SoundAdapter.SoundHolder holder;

    @Override
    public final void onClick(View view) {
        SoundAdapter soundAdapter = adapter;
        ArrayList<Sounds> arrayList = soundAdapter.sounds;
        Sounds clickedSound = arrayList != null ? arrayList.get(position) : null;
        soundAdapter.clickedPath = clickedSound != null ? clickedSound.getPath() : null;
        SoundAdapter soundAdapter2 = adapter;
        SoundAdapter.SoundHolder soundHolder = holder;
        Intrinsics.checkNotNullParameter(soundHolder, "holder");
        soundHolder.label.setChecked(true);
        arrayList = soundAdapter2.sounds;
        Sounds selectedSound = arrayList != null ? arrayList.get(position) : null;
        soundAdapter2.selectedPath = selectedSound != null ? selectedSound.getPath() : null;
        MediaPlayer mediaPlayer = soundAdapter2.mediaPlayer;
        // Stopping first makes isPlaying below report false, so the current player is released and
        // replaced by one for the new sound.
        if (mediaPlayer != null) {
            Intrinsics.checkNotNull(mediaPlayer);
            mediaPlayer.stop();
        }
        // A null or empty path skips playback only; the stop task, the rebinding and the callback
        // still run.
        if (!TextUtils.isEmpty(soundAdapter2.selectedPath)) {
            MediaPlayer currentPlayer = soundAdapter2.mediaPlayer;
            // A new preview starts only when no player is currently playing
            if (currentPlayer == null || !currentPlayer.isPlaying()) {
                // The stopped player is released before it is replaced.
                if (currentPlayer != null) {
                    currentPlayer.release();
                }
                // create returns null for a path that cannot be played; there is no preview then.
                soundAdapter2.mediaPlayer = MediaPlayer.create(soundHolder.label.getContext(), Uri.parse(soundAdapter2.selectedPath));
                MediaPlayer newPlayer = soundAdapter2.mediaPlayer;
                if (newPlayer != null) {
                    newPlayer.start();
                }
            }
        }
        // Stop the preview after two seconds
        new Handler(Looper.getMainLooper()).postDelayed(new StopPlayerTask(soundAdapter2), 2000);
        // Each tap posts its own stop task, so with taps at 0 s and 1.5 s the first task stops the
        // second preview after about half a second.
        soundAdapter2.notifyDataSetChanged();
        SoundAdapter soundAdapter3 = this.adapter;
        String path = soundAdapter3.clickedPath;
        // Null when the sound or its path is null, and then nothing is reported.
        if (path != null) {
            SoundPathListener soundPathListener = soundAdapter3.soundCallback;
            if (soundPathListener != null) {
                soundPathListener.onSoundPicked(path);
            }
        }

    }

    public SoundClickListener(SoundAdapter soundAdapter, int position, SoundAdapter.SoundHolder soundHolder) {
        this.adapter = soundAdapter;
        this.position = position;
        this.holder = soundHolder;
    }
}
