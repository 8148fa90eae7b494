/*
 * Opens a scanned URL in WebViewActivity, passing it under the "weburl" extra, then dismisses the
 * capture activity's result dialog.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class CaptureWebViewListener implements View.OnClickListener {
    final MyCaptureActivity activity;
    /**
     * Fixed when the listener is built, so each click opens the same address.
     */
    final String url;

    CaptureWebViewListener(MyCaptureActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("weburl", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        // Only the dialog is closed here; the capture activity stays open beneath the web page.
        activity.resultDialog.dismiss();
    }
}
