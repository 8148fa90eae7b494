/*
 * Declines the shortcut prompt: stores isScanQRCreate as false in the userInfo preferences, then
 * closes the dialog.
 */
package com.telnotix.hamster.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.telnotix.component.view.ConfirmDialog;

class ScanQrCancelListener implements View.OnClickListener {
    final MyCaptureActivity activity;
    final ConfirmDialog dialog;

    ScanQrCancelListener(MyCaptureActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 is MODE_PRIVATE; the same key is passed to createShortcut by the confirm
        // listener.
        SharedPreferences shared = activity.getSharedPreferences("userInfo", 0);
        SharedPreferences.Editor prefsEditor = shared.edit();
        prefsEditor.putBoolean("isScanQRCreate", false);
        // commit writes synchronously, so the flag is saved before the dialog closes.
        prefsEditor.commit();
        dialog.dismiss();
    }
}
