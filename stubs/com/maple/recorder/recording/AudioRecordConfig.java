/* Stand-in for the Recorder library's AudioRecordConfig (not served here): PCM format of a recording. */
package com.maple.recorder.recording;

public class AudioRecordConfig {
    private final int sampleRateInHz;
    private final int channels;
    private final int bitsPerSample;

    public AudioRecordConfig(int sampleRateInHz, int channels, int bitsPerSample) {
        this.sampleRateInHz = sampleRateInHz;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
    }

    public int getSampleRateInHz() { return sampleRateInHz; }
    public int getChannels() { return channels; }
    public int getBitsPerSample() { return bitsPerSample; }

    /** 16 kHz, mono, 16-bit. */
    public static class Default extends AudioRecordConfig {
        public Default() {
            super(16000, 1, 16);
        }
    }
}
