/*
 * Retry click on the scan result dialog: asks MyCaptureActivity to restart its preview after a 500
 * delay and dismisses that dialog.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class CaptureRetryListener implements View.OnClickListener {
    final MyCaptureActivity activity;

    CaptureRetryListener(MyCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.restartPreviewAfterDelay(500L);
        activity.resultDialog.dismiss();
    }
}
