package com.melnolio.www.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats used by the screens. Times passed as long are milliseconds.
 */
public class ProjectDateUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** "2022-09" */
    public static String getDateType0Str(long millis) {
        return format("yyyy-MM", millis);
    }

    /** "2022-09-01 14:05" */
    public static String getDateType1Str(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** "140530" (hour, minute, second), for file names. */
    public static String getDateType1Str2(long millis) {
        return format("HHmmss", millis);
    }

    /** "2022-09-01" */
    public static String getDateType1Str3(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * Seconds since the epoch for a time given as "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd"), or as a
     * number of seconds. 0 when it cannot be read.
     */
    public static long getDateType1Time(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String t = time.trim();
        try {
            long v = Long.parseLong(t);
            return t.length() > 10 ? v / 1000 : v;
        } catch (NumberFormatException ignored) {
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                Date d = new SimpleDateFormat(p, Locale.getDefault()).parse(t);
                if (d != null) {
                    return d.getTime() / 1000;
                }
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /** Year and month of date, "2022-09", as the month filter the list APIs take. */
    public static String getNewDateByYM(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(date);
    }

    /**
     * Turns \\uXXXX escapes (as Gson writes non-ASCII) back into the characters.
     */
    public static String unicodeToUtf8(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u' && i + 6 <= str.length()) {
                String hex = str.substring(i + 2, i + 6);
                try {
                    sb.append((char) Integer.parseInt(hex, 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
