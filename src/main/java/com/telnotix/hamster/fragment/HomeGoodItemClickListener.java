/*
 * Opens the goods detail screen for a tapped row in the home list. It looks the goods up in
 * homeData.newGoods and slides the screen in from the right.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnotix.hamster.activity.GoodDetailActivity;
import com.ecmoban.android.moban.R;

class HomeGoodItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    HomeGoodItemClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.getActivity(), GoodDetailActivity.class);
        // position must index homeData.newGoods directly; a header row would offset it.
        intent.putExtra("good_id", this.fragment.homeData.newGoods.get(position).getGoodsId());
        this.fragment.getActivity().startActivity(intent);
        this.fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
