/*
 * Handles order list results: it stops the pull-to-refresh and load-more indicators, then either
 * redraws the list or, after another successful order action, reloads the current tab.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.telnotix.component.api.ApiEndpoints;

class OrderListHandler extends Handler {
    final OrderListActivity activity;

    OrderListHandler(OrderListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Indicators stop for each message, including failures and other endpoints, so a failed
        // request does not leave them spinning.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (msg.obj == ApiEndpoints.ORDER_LIST) {
            if (msg.what == 1) {
                activity.listView.setRefreshTime();
                // getMore() of 0 means no further page, so pull-to-load is switched off; any other
                // value turns it back on.
                if (activity.orderManager.pagination.getMore() == 0) {
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }
                activity.refreshList();
            }
        } else if (msg.what == 1) {
            // a row's cancel, receipt or delete went through: the order left this tab
            activity.orderManager.loadOrderList(OrderListActivity.statusFlag, this, false);
        }
    }
}
