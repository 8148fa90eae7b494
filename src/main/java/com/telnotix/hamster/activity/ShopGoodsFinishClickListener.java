/*
 * Click listener that closes ShopGoodsActivity with finish(), keeping the default transition.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class ShopGoodsFinishClickListener implements View.OnClickListener {

	final ShopGoodsActivity activity;

    ShopGoodsFinishClickListener(ShopGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
