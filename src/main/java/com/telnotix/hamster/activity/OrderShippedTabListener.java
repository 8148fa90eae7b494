/*
 * Switches the order list to the shipped tab: shows the trade3 header, whitens this label and dims
 * the other three with trade_head_selectbg, then reloads orders with status shipped through
 * listRefreshHandler.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import com.ecmoban.android.moban.R;

class OrderShippedTabListener implements View.OnClickListener {
    final OrderListActivity activity;
    final Resources resources;

    OrderShippedTabListener(OrderListActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        activity.headBg.setBackgroundResource(R.drawable.trade3);

        activity.waitPayText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        activity.waitShipText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        activity.shippedText.setTextColor(Color.WHITE);
        activity.finishedText.setTextColor(resources.getColor(R.color.trade_head_selectbg));
        // Must match the status loaded below, because OrderListHandler reloads statusFlag after a
        // receipt, cancel or delete.
        OrderListActivity.statusFlag = "shipped";
        activity.orderManager.loadOrderList("shipped", activity.listRefreshHandler, true);
        activity.waitPayText.setEnabled(true);
        activity.waitShipText.setEnabled(true);
        // The shipped tab is disabled while selected so it cannot trigger a second load; the other
        // tabs are enabled.
        activity.shippedText.setEnabled(false);
        activity.finishedText.setEnabled(true);
        activity.scrollToTop = true;
    }
}
