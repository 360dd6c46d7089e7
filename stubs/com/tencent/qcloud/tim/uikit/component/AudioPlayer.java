/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.component;

/** Plays voice messages. This chat has no voice recorder, so no voice message exists and nothing ever plays. */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Nothing plays (see above), so there is nothing to stop. */
    public void stopPlay() {
    }
}
