/*
 * Opens GoodDetailActivity for the good shown in the right half of a hot cell built by
 * HomeGoodsAdapter.bindHotSell. The GoodsItem captured at bind time supplies the "good_id" extra.
 * Starting the activity with the right-push animation requires adapter.context to be an Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.moban.R;

class GoodDetailTwoClickListener implements View.OnClickListener {
    final HomeGoodsAdapter adapter;
    /**
     * The partner good at index i + 1 of homeData.hotGoods, captured when the cell was built.
     */
    final GoodsItem goodsItem;

    GoodDetailTwoClickListener(HomeGoodsAdapter adapter, GoodsItem goodsItem) {
        this.adapter = adapter;
        this.goodsItem = goodsItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                GoodDetailActivity.class);
        intent.putExtra("good_id", goodsItem.getGoodsId());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(
                R.anim.push_right_in, R.anim.push_right_out);

    }
}
