/*
 * Static helpers that store and read typed values under string keys through ACache. The put and
 * get methods all use the application context fetched once when the class loads. Each put hands
 * its value straight to ACache.get(context).put, and each get reads it back and returns the
 * caller's default when the lookup gives null.
 */
package com.melnolio.www.app.utils;

import android.content.Context;

import com.melnolio.www.app.base.MyApplication;

import java.io.Serializable;

public class ACacheUtils {
    /**
     * Set once at class initialisation from the application instance and used by every put and get
     * method, while clear uses the context passed to it instead.
     */
    public static Context context = getContext();

    public static Context getContext() {
        return MyApplication.Companion.instance();
    }

    public static void clear(Context context) {
        ACache.get(context).clear();
    }

    public static void putString(String key, String value) {
        ACache.get(context).put(key, value);
    }

    public static String getString(String key, String defaultValue) {
        // Strings are read with getAsString rather than getAsObject, so this pairs with putString,
        // and a missing key falls back to defaultValue.
        String value = ACache.get(context).getAsString(key);
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    public static void putInt(String key, int value) {
        ACache.get(context).put(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        // The cast needs the key to have been stored with putInt (boxed to Integer), so a value
        // stored as a long or another type throws ClassCastException rather than returning the
        // default.
        Integer value = (Integer) ACache.get(context).getAsObject(key);
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    public static void putLong(String key, long value) {
        ACache.get(context).put(key, value);
    }

    public static long gettLong(String key, long defaultValue) {
        // Same rule as getInt: only values stored with putLong cast cleanly to Long.
        Long value = (Long) ACache.get(context).getAsObject(key);
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    public static void putBoolean(String key, boolean value) {
        ACache.get(context).put(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = (Boolean) ACache.get(context).getAsObject(key);
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    public static void putObject(String key, Serializable value) {
        ACache.get(context).put(key, value);
    }

    public static Object getObject(String key, Serializable defaultValue) {
        // The result is typed as Object, so the caller must cast it, and defaultValue comes back
        // unchanged when nothing is found.
        Serializable value = (Serializable) ACache.get(context).getAsObject(key);
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }
}
