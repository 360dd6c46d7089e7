/* Stand-in for the Recorder library's PullTransport (not served here): passes each pulled audio
   block to the listener. */
package com.maple.recorder.recording;

public abstract class PullTransport {

    public interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    private OnAudioChunkPulledListener onAudioChunkPulledListener;

    public PullTransport setOnAudioChunkPulledListener(OnAudioChunkPulledListener listener) {
        this.onAudioChunkPulledListener = listener;
        return this;
    }

    void deliver(AudioChunk chunk) {
        if (onAudioChunkPulledListener != null) {
            onAudioChunkPulledListener.onAudioChunkPulled(chunk);
        }
    }

    public static class Default extends PullTransport {
    }
}
