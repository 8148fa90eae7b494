package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import com.ecmoban.android.moban.R;

/**
 * Switches to the finished tab. Only the selected tab is white and disabled; the other three use
 * the select colour and stay enabled.
 */
class OrderFinishedTabListener implements View.OnClickListener {
    final OrderListActivity activity;
    final Resources resources;

    OrderFinishedTabListener(OrderListActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        activity.headBg.setBackgroundResource(R.drawable.trade4);

        activity.waitPayText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        activity.waitShipText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        activity.shippedText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        activity.finishedText.setTextColor(Color.WHITE);
        // The shared static statusFlag must name the same status as the request below.
        OrderListActivity.statusFlag = "finished";
        activity.orderManager.loadOrderList("finished", activity.listRefreshHandler, true);
        activity.waitPayText.setEnabled(true);
        activity.waitShipText.setEnabled(true);
        activity.shippedText.setEnabled(true);
        activity.finishedText.setEnabled(false);
        activity.scrollToTop = true;
    }
}
