/*
 * Back button on the order list: finishes OrderListActivity, then sets the left-push animation so
 * it applies to this close.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import com.ecmoban.android.moban.R;

class OrderListBackListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListBackListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
