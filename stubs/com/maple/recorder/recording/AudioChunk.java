/* Stand-in for the Recorder library's AudioChunk (not served here): one block of recorded PCM bytes. */
package com.maple.recorder.recording;

public class AudioChunk {
    private final byte[] bytes;

    public AudioChunk(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toBytes() {
        return bytes;
    }

}
