package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the Umeng update agent (the app calls it by its short name). There is no update
 * server: b(Context) (the update check) answers the update listener "up to date" (status 1) on the
 * main thread. a(d) and a(b) set the update and the download listener.
 */
public class c {

    private static d updateListener;
    private static b downloadListener;

    public static void a(d listener) {
        updateListener = listener;
    }

    public static void a(b listener) {
        downloadListener = listener;
    }

    public static void b(Context context) {
        final d listener = updateListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.a(1, new UpdateResponse(false, null, null));
                }
            }
        });
    }

    /**
     * Shows the update's version and change log; its OK starts the download, which reports its
     * start and then a failed end (result 0, no file) to the download listener, as nothing serves
     * the file.
     */
    public static void a(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context).setTitle(response.version).setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (downloadListener != null) {
                            downloadListener.a();
                            downloadListener.a(0, null);
                        }
                    }
                }).show();
    }
}
