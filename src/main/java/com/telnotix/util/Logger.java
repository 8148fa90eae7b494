package com.telnotix.util;

import android.util.Log;

/**
 * App log: writes debug and info lines to the Android log under one tag.
 */
public class Logger {

    private static final String TAG = "hamster";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
