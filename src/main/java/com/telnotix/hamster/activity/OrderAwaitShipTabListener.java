/*
 * Switches the order list to the awaiting-shipment tab: shows the trade2 header, whitens this
 * label and dims the other three with trade_head_selectbg, then reloads orders with status
 * await_ship through listRefreshHandler.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import com.ecmoban.android.moban.R;

class OrderAwaitShipTabListener implements View.OnClickListener {
    final OrderListActivity activity;
    final Resources resources;

    OrderAwaitShipTabListener(OrderListActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        activity.headBg.setBackgroundResource(R.drawable.trade2);

        activity.waitPayText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        activity.waitShipText.setTextColor(Color.WHITE);
        activity.shippedText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        activity.finishedText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        // Static and read back by OrderListHandler to reload the current tab after a row action,
        // so it must equal the string loaded below.
        OrderListActivity.statusFlag = "await_ship";
        activity.orderManager.loadOrderList("await_ship", activity.listRefreshHandler, true);
        activity.waitPayText.setEnabled(true);
        // Disabling the selected tab blocks repeat clicks on it while re-enabling the other tabs.
        activity.waitShipText.setEnabled(false);
        activity.shippedText.setEnabled(true);
        activity.finishedText.setEnabled(true);
        activity.scrollToTop = true;
    }
}
