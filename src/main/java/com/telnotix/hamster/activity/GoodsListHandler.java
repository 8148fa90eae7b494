package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotix.component.api.ApiEndpoints;

/**
 * GOODS_LIST replies of the goods list screen: shows the rows (or the empty view) and enables
 * load-more while the server reports more pages.
 */
class GoodsListHandler extends Handler {

    final GoodsListActivity activity;

    GoodsListHandler(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == ApiEndpoints.GOODS_LIST) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.listView.setRefreshTime();
            activity.listView.setPullLoadEnable(activity.loader.pagination != null
                    && activity.loader.pagination.getMore() == 1);
            activity.emptyView.setVisibility(activity.loader.goodsList.size() == 0 ? View.VISIBLE : View.GONE);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
