package com.melnolio.www.app.utils;

import android.util.Log;

/**
 * Debug log under the tag "Globals".
 */
public class Globals {
    public static void log(String msg) {
        Log.d("Globals", "" + msg);
    }
}
