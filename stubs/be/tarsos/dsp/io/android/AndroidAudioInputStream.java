// Small working replacement for TarsosDSP's Android audio stream (TarsosDSP's be.tarsos.dsp.io.android is not
// served): a TarsosDSPAudioInputStream reading 16-bit mono PCM from an android.media.AudioRecord. A read that
// gets nothing (the recorder stopped or failed) ends the stream.
package be.tarsos.dsp.io.android;

import android.media.AudioRecord;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

import java.io.IOException;

public class AndroidAudioInputStream implements TarsosDSPAudioInputStream {
    private final AudioRecord audioRecord;
    private final TarsosDSPAudioFormat format;

    public AndroidAudioInputStream(AudioRecord audioRecord, TarsosDSPAudioFormat format) {
        this.audioRecord = audioRecord;
        this.format = format;
    }

    @Override
    public long skip(long bytesToSkip) throws IOException {
        // Audio arriving live from the microphone cannot be skipped.
        throw new IOException("Can not skip in audio stream");
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = audioRecord.read(b, off, len);
        return read > 0 ? read : -1;
    }

    @Override
    public void close() throws IOException {
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
        audioRecord.release();
    }

    @Override
    public TarsosDSPAudioFormat getFormat() {
        return format;
    }

    @Override
    public long getFrameLength() {
        // A live stream has no known length.
        return -1;
    }
}
