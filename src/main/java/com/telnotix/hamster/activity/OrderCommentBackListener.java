/*
 * Back button on the order comment screen; finishing OrderDetailCommentActivity returns to the
 * screen that opened it.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class OrderCommentBackListener implements View.OnClickListener {
    final OrderDetailCommentActivity activity;

    OrderCommentBackListener(OrderDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
