/*
 * Leaves the scan screen for TelnoTixMainActivity with a left-push animation and finishes the
 * capture activity.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class CaptureToMainListener implements View.OnClickListener {
    final MyCaptureActivity activity;

    CaptureToMainListener(MyCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent2main = new Intent(activity, TelnoTixMainActivity.class);
        activity.startActivity(intent2main);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Finishing after the start call removes the scanner from the back stack, so Back from the
        // main screen does not reopen it.
        activity.finish();
    }
}
