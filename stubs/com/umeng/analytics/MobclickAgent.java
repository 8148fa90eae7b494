package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Umeng analytics: there is no statistics server, so sessions and page views are
 * written to the Android log (tag "MobclickAgent") with their durations.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> started = new HashMap<String, Long>();

    public static void onResume(Context context) {
        start("session " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        end("session " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        start("page " + page);
    }

    public static void onPageEnd(String page) {
        end("page " + page);
    }

    private static synchronized void start(String name) {
        started.put(name, SystemClock.elapsedRealtime());
        Log.i(TAG, name + " start");
    }

    private static synchronized void end(String name) {
        Long since = started.remove(name);
        Log.i(TAG, name + " end" + (since == null ? "" : " after " + (SystemClock.elapsedRealtime() - since) + " ms"));
    }
}
