package com.telnotix.hamster.activity;

import android.app.Activity;
import android.view.View;

import com.ecmoban.android.moban.R;

/**
 * Closes its screen (goods detail, recharge), using the slide-left exit animation.
 */
class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
