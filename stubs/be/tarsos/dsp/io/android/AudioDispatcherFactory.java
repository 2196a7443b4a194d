// Small working replacement for TarsosDSP's be.tarsos.dsp.io.android.AudioDispatcherFactory (the Android part of
// TarsosDSP is not served): opens the microphone with android.media.AudioRecord (MIC, mono, 16-bit PCM),
// starts recording and returns a real TarsosDSP AudioDispatcher reading from it.
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;

public final class AudioDispatcherFactory {

    private AudioDispatcherFactory() {
    }

    /**
     * @param sampleRate      samples per second
     * @param audioBufferSize samples in each buffer handed to the processors
     * @param bufferOverlap   samples shared by consecutive buffers
     */
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int bytesPerSample = 2;
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        int recordBufferSize = Math.max(minBufferSize, audioBufferSize * bytesPerSample);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufferSize);
        TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        AndroidAudioInputStream stream = new AndroidAudioInputStream(audioRecord, format);
        audioRecord.startRecording();
        return new AudioDispatcher(stream, audioBufferSize, bufferOverlap);
    }
}
