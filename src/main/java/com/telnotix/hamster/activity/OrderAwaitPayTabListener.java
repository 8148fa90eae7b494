/*
 * Switches the order list to the awaiting-payment tab: shows the trade1 header, whitens this tab's
 * label and gives the other three the trade_head_selectbg color, then reloads orders with status
 * await_pay through listRefreshHandler.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import com.ecmoban.android.moban.R;

class OrderAwaitPayTabListener implements View.OnClickListener {
    final OrderListActivity activity;
    final Resources resources;

    OrderAwaitPayTabListener(OrderListActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        activity.headBg.setBackgroundResource(R.drawable.trade1);

        activity.waitPayText.setTextColor(Color.WHITE);
        activity.waitShipText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        activity.shippedText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        activity.finishedText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        // OrderListHandler reloads statusFlag after a row action, so it must hold the same string
        // as the load call below.
        OrderListActivity.statusFlag = "await_pay";
        activity.orderManager.loadOrderList("await_pay", activity.listRefreshHandler, true);
        // The active tab is disabled so clicking it again does nothing; the other three are
        // enabled again.
        activity.waitPayText.setEnabled(false);
        activity.waitShipText.setEnabled(true);
        activity.shippedText.setEnabled(true);
        activity.finishedText.setEnabled(true);
        activity.scrollToTop = true;
    }
}
