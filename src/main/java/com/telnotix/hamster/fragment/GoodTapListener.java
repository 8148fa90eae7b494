/*
 * Opens the detail screen for the goods item captured at construction. It passes the id as good_id
 * and uses the right slide-in, just like the item click listener.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.moban.R;

class GoodTapListener implements View.OnClickListener {
    final HomeFragment fragment;
    final GoodsItem good;

    GoodTapListener(HomeFragment homeFragment, GoodsItem goodsItem) {
        this.fragment = homeFragment;
        this.good = goodsItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), GoodDetailActivity.class);
        intent.putExtra("good_id", this.good.getGoodsId());
        this.fragment.getActivity().startActivity(intent);
        // The animation follows startActivity so that it applies to the detail screen being
        // opened.
        this.fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
