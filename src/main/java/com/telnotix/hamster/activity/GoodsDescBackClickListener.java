/*
 * Closes the goods description screen on click, using the default transition rather than a custom
 * animation.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class GoodsDescBackClickListener implements View.OnClickListener {
    final GoodsDescActivity activity;

    GoodsDescBackClickListener(GoodsDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
