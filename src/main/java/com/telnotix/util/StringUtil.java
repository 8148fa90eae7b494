package com.telnotix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Text helpers.
 */
public class StringUtil {

    /**
     * Time left until a promotion end time "yyyy-MM-dd HH:mm:ss", as "HH:mm:ss" (with a leading
     * "d:" when a day or more is left); "" when the time has passed or cannot be read.
     */
    public static String formatCountdown(String endTime) {
        long left;
        try {
            left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(endTime).getTime()
                    - System.currentTimeMillis();
        } catch (ParseException e) {
            return "";
        }
        if (left <= 0) {
            return "";
        }
        long seconds = left / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return days > 0 ? days + ":" + time : time;
    }
}
