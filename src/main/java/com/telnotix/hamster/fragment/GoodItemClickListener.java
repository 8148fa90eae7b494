/*
 * Opens the detail screen for one goods item that is fixed when the listener is built. It passes
 * the item's id as the good_id extra and slides the screen in from the right.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.moban.R;

class GoodItemClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final GoodsItem good;

    GoodItemClickListener(HomeFragment homeFragment, GoodsItem goodsItem) {
        this.fragment = homeFragment;
        this.good = goodsItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), GoodDetailActivity.class);
        // The id comes from the item captured at construction, so the listener always opens that
        // item even if the list shown later holds other goods.
        intent.putExtra("good_id", this.good.getGoodsId());
        this.fragment.getActivity().startActivity(intent);
        this.fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
