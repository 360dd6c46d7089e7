package com.melnolio.www.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats time stamps given as text.
 */
public class DateUtil {

    public static class DatePattern {
        public static final String ALL_TIME = "yyyy-MM-dd HH:mm:ss";
        public static final String ALL_TIME_TWO = "yyyy-MM-dd HH:mm";
        public static final String ONLY_DAY = "yyyy-MM-dd";
        public static final String ONLY_HOUR_MINUTE = "HH:mm";
    }

    /**
     * stamp is seconds (up to 10 digits) or milliseconds. Text that is not a number is returned as
     * it is.
     */
    public static String stamptoStringDate(String stamp, String pattern) {
        if (stamp == null) {
            return "";
        }
        String s = stamp.trim();
        long time;
        try {
            time = Long.parseLong(s);
        } catch (NumberFormatException e) {
            return s;
        }
        if (s.length() <= 10) {
            time = time * 1000L;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
