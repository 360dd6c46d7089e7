/* Stand-in for the Recorder library's MsRecorder (not served here). There is no microphone here:
   the recorder times the recording (pauses excluded) and, when stopped, writes a valid WAV file of
   that length filled with silence. stopRecording without a started recording leaves the file alone. */
package com.maple.recorder.recording;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MsRecorder {

    public static Recorder wav(File file, AudioRecordConfig config, PullTransport pullTransport) {
        return new WavRecorder(file, config, pullTransport);
    }

    private static final class WavRecorder implements Recorder {
        private final File file;
        private final AudioRecordConfig config;
        private final PullTransport transport;
        private boolean started;
        private boolean paused;
        private long recordedMs;
        private long segmentStart;

        WavRecorder(File file, AudioRecordConfig config, PullTransport transport) {
            this.file = file;
            this.config = config == null ? new AudioRecordConfig.Default() : config;
            this.transport = transport;
        }

        @Override
        public void startRecording() {
            started = true;
            paused = false;
            recordedMs = 0;
            segmentStart = SystemClock.elapsedRealtime();
        }

        @Override
        public void pauseRecording() {
            if (started && !paused) {
                recordedMs += SystemClock.elapsedRealtime() - segmentStart;
                paused = true;
            }
        }

        @Override
        public void resumeRecording() {
            if (started && paused) {
                segmentStart = SystemClock.elapsedRealtime();
                paused = false;
            }
        }

        @Override
        public void stopRecording() {
            if (!started) {
                return;
            }
            pauseRecording();
            started = false;
            try {
                write(recordedMs);
            } catch (IOException e) {
                throw new RuntimeException("cannot write " + file, e);
            }
        }

        private void write(long durationMs) throws IOException {
            int channels = config.getChannels();
            int bits = config.getBitsPerSample();
            int rate = config.getSampleRateInHz();
            int blockAlign = channels * bits / 8;
            long frames = rate * durationMs / 1000;
            long dataSize = frames * blockAlign;
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream os = new FileOutputStream(file)) {
                byte[] header = new byte[44];
                putAscii(header, 0, "RIFF");
                putInt(header, 4, (int) (36 + dataSize));
                putAscii(header, 8, "WAVE");
                putAscii(header, 12, "fmt ");
                putInt(header, 16, 16);
                putShort(header, 20, 1);
                putShort(header, 22, channels);
                putInt(header, 24, rate);
                putInt(header, 28, rate * blockAlign);
                putShort(header, 32, blockAlign);
                putShort(header, 34, bits);
                putAscii(header, 36, "data");
                putInt(header, 40, (int) dataSize);
                os.write(header);
                byte[] silence = new byte[4096 - 4096 % Math.max(1, blockAlign)];
                long left = dataSize;
                while (left > 0) {
                    int n = (int) Math.min(silence.length, left);
                    os.write(silence, 0, n);
                    left -= n;
                    if (transport != null) {
                        byte[] chunk = new byte[n];
                        transport.deliver(new AudioChunk(chunk));
                    }
                }
            }
        }

        private static void putAscii(byte[] b, int at, String s) {
            for (int i = 0; i < 4; i++) {
                b[at + i] = (byte) s.charAt(i);
            }
        }

        private static void putInt(byte[] b, int at, int v) {
            b[at] = (byte) v;
            b[at + 1] = (byte) (v >> 8);
            b[at + 2] = (byte) (v >> 16);
            b[at + 3] = (byte) (v >> 24);
        }

        private static void putShort(byte[] b, int at, int v) {
            b[at] = (byte) v;
            b[at + 1] = (byte) (v >> 8);
        }
    }
}
