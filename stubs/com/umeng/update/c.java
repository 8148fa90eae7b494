package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stands in for the Umeng update agent (the app calls it by its short name). There is no update
 * server: b(Context) (the update check) answers the update listener "up to date" (status 1) on the
 * main thread. a(d) sets the update listener.
 */
public class c {

    private static d updateListener;

    public static void a(d listener) {
        updateListener = listener;
    }

    public static void a(b listener) {
        // No download ever starts, so the download listener is never called.
    }

    public static void b(Context context) {
        final d listener = updateListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.a(1, new UpdateResponse());
                }
            }
        });
    }

    /**
     * The library's own update prompt; with no update service there is nothing to show.
     */
    public static void a(Context context, UpdateResponse response) {
        Log.i("UmengUpdate", "no update service, nothing to prompt");
    }
}
