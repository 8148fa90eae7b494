/*
 * Accepts the shortcut prompt: calls createShortcut with a label, the isScanQRCreate preference
 * key that the cancel path sets to false, and the widget_zxing icon, then closes the dialog.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import com.telnotix.component.view.ConfirmDialog;
import com.ecmoban.android.moban.R;

class ScanQrConfirmListener implements View.OnClickListener {
    final MyCaptureActivity activity;
    final ConfirmDialog dialog;

    ScanQrConfirmListener(MyCaptureActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.createShortcut("二维码扫描", "isScanQRCreate", R.drawable.widget_zxing);
        dialog.dismiss();
    }
}
