/*
 * Back button on order detail: finishes OrderdetailActivity, returning to the screen that launched
 * it.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class OrderDetailBackListener implements View.OnClickListener {
    final OrderdetailActivity activity;

    OrderDetailBackListener(OrderdetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
