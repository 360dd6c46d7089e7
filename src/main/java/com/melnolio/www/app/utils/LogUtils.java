package com.melnolio.www.app.utils;

import android.util.Log;

/**
 * The app's own error-level log. Long messages are split into chunks so logcat does not cut them.
 */
public class LogUtils {
    private static final int MAX_LEN = 3000;

    public static void LogE(String tag, String msg) {
        String text = msg == null ? "null" : msg;
        String t = tag == null ? "LogUtils" : tag;
        for (int start = 0; start < text.length(); start += MAX_LEN) {
            Log.e(t, text.substring(start, Math.min(text.length(), start + MAX_LEN)));
        }
        if (text.isEmpty()) {
            Log.e(t, "");
        }
    }
}
