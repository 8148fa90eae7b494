/*
 * Rebuilds the comment list from orderManager.orderGoods on every message, keeping goods whose
 * is_commented flag is not 1, toggling the empty-page view and binding or refreshing the adapter.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotix.hamster.adapter.OrderCommentAdapter;

class OrderCommentHandler extends Handler {
    final OrderDetailCommentActivity activity;

    OrderCommentHandler(OrderDetailCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Clearing first keeps the shared goodsList from collecting duplicates when several
        // messages arrive.
        activity.goodsList.clear();
        // keep only goods that have not been commented yet
        for (int i = 0; i < activity.orderManager.orderGoods.size(); i++) {
            if (activity.orderManager.orderGoods.get(i).getIs_commented() != 1) {
                activity.goodsList.add(activity.orderManager.orderGoods.get(i));
            }
        }

        // An order whose goods are all commented leaves the list empty, which shows nullPager.
        if (activity.goodsList.size() == 0) {
            activity.nullPager.setVisibility(View.VISIBLE);
        } else {
            activity.nullPager.setVisibility(View.GONE);
        }

        // The adapter is built once on goodsList; later passes refill that same list and only
        // notify it.
        if (activity.adapter == null)
            activity.adapter = new OrderCommentAdapter(activity, activity.goodsList,
                    activity.orderId);
        else
            activity.adapter.notifyDataSetChanged();
        activity.listView.setAdapter(activity.adapter);
    }
}
