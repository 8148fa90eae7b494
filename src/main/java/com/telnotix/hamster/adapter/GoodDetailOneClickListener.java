/*
 * Opens GoodDetailActivity for one hot-sell good, attached by HomeGoodsAdapter.bindHotSell to the
 * left photo of a hot cell. The GoodsItem is captured when the cell is bound, and its goods id
 * travels as the "good_id" extra. The right-push transition casts adapter.context to Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.moban.R;

class GoodDetailOneClickListener implements View.OnClickListener {
    final HomeGoodsAdapter adapter;
    /**
     * Fixed at bind time, unlike the category listeners that look up a row position on each tap.
     */
    final GoodsItem goodsItem;

    GoodDetailOneClickListener(HomeGoodsAdapter adapter, GoodsItem goodsItem) {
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
