package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.ecmoban.android.moban.R;

/**
 * Stands in for the Umeng update agent (the app calls it by its short name). There is no update
 * server: the newest version code is the setting "shop.update.version" (system property; none = up
 * to date). b(Context) (the update check) compares it with the app's versionCode and answers the
 * update listener on the main thread: status 0 with that version when it is newer, else "up to date"
 * (status 1). a(d) sets the update listener.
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
        final UpdateResponse response = new UpdateResponse();
        response.version = System.getProperty("shop.update.version");
        int current = 0;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final int status = response.version != null && Integer.parseInt(response.version) > current ? 0 : 1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.a(status, response);
                }
            }
        });
    }

    /**
     * The library's own update prompt: a plain dialog naming the newer version.
     */
    public static void a(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.umeng_update_new_version, response.version))
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
