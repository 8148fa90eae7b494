/*
 * Every message stops both list indicators and stamps the refresh time, whether it reports success
 * or not. Only a message with what == 1 redraws the list, and only a COLLECT_LIST reply also
 * decides whether load-more stays on.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.telnotix.component.api.ApiEndpoints;

/**
 * Ends the pull-to-refresh or load-more of the favourites list and redraws it from the manager.
 */
class CollectRefreshHandler extends Handler {
    final CollectActivity activity;

    CollectRefreshHandler(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.listView.setRefreshTime();
        if (msg.what == 1) {
            if (msg.obj == ApiEndpoints.COLLECT_LIST) {
                // Load-more stays enabled only while the pagination's more flag is exactly 1.
                activity.listView.setPullLoadEnable(activity.collectManager.pagination.getMore() == 1);
            }
            activity.refreshView();
        }
    }
}
