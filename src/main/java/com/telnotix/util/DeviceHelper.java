/*
 * Returns a stable id for the device: the system ANDROID_ID when it is non-empty, otherwise a
 * random UUID generated once and kept under device_id in the private "device" preferences.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Gives the device a stable id: ANDROID_ID, or a generated id kept in the preferences.
 */
public class DeviceHelper {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // commit() writes before it returns, so the very next call already finds this id.
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }
}
