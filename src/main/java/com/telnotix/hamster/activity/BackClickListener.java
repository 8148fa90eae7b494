package com.telnotix.hamster.activity;

import android.view.View;

import com.ecmoban.android.moban.R;

/**
 * Closes the detail screen, using the slide-left exit animation.
 */
class BackClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;

    BackClickListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
