/*
 * Turns row actions from the order list into server calls: what 1 confirms receipt, 2 cancels and
 * 3 deletes the order carried in msg.obj, each reporting back to listRefreshHandler.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.GOODORDER;

class OrderResultHandler extends Handler {
    final OrderListActivity activity;

    OrderResultHandler(OrderListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            // For what 1 to 3, msg.obj must be a GOODORDER or the cast throws; other what values
            // are ignored.
            GOODORDER order = (GOODORDER) msg.obj;
            // The chosen order is kept in the activity's orderInfo, replacing the previous one.
            activity.orderInfo = order.order_info;
            activity.orderManager.receiveOrder(activity.orderInfo.getOrder_id(),
                    activity.listRefreshHandler);
        } else if (msg.what == 2) {
            GOODORDER order = (GOODORDER) msg.obj;
            activity.orderInfo = order.order_info;
            activity.orderManager.cancelOrder(activity.orderInfo.getOrder_id(),
                    activity.listRefreshHandler);
        } else if (msg.what == 3) {
            GOODORDER order = (GOODORDER) msg.obj;
            activity.orderInfo = order.order_info;
            activity.orderManager.deleteOrder(activity.orderInfo.getOrder_id(),
                    activity.listRefreshHandler);
        }
    }
}
