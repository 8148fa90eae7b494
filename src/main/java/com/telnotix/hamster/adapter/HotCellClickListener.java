/*
 * Opens GoodDetailActivity for the good at a HomeHotAdapter position, passing its goods id as
 * "good_id". The good is looked up in adapter.items when tapped, and unlike the home-goods
 * listeners no transition animation is applied.
 */
package com.telnotix.hamster.adapter;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.GoodDetailActivity;

class HotCellClickListener implements View.OnClickListener {
    final HomeHotAdapter adapter;
    final int position;

    HotCellClickListener(HomeHotAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GoodDetailActivity.class);
        intent.putExtra("good_id", adapter.items.get(position).getGoodsId());
        adapter.context.startActivity(intent);
    }
}
