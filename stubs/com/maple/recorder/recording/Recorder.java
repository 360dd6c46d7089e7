/* Stand-in for the Recorder library (com.maple.recorder, not served here): a recording session. */
package com.maple.recorder.recording;

public interface Recorder {
    void startRecording();

    void pauseRecording();

    void resumeRecording();

    void stopRecording();
}
