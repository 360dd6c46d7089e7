package com.melnolio.www.app;

import android.os.Environment;

/**
 * App-wide constants. The two RetryWithDelay values are what every request passes to
 * RetryWithDelay: a failed request is tried again up to 3 times, 2 seconds apart.
 */
public class Constant {
    public static final int RetryWithDelay_maxRetries = 3;
    public static final int RetryWithDelay_retryDelaySecond = 2;

    /**
     * Local folders. ROOT_PATH is the app's folder on the external storage and ends with a "/",
     * so callers join file names to it directly (ROOT_PATH + "voice.wav").
     */
    public static class FilePath {
        public static final String ROOT_PATH =
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/melnolio/";
    }
}
