package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ecmoban.android.moban.R;

/**
 * All goods of the shop: the goods list without a category or keywords filter.
 */
public class ShopGoodsActivity extends GoodsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.shopgoods_title);
        findViewById(R.id.top_view_back).setOnClickListener(new ShopGoodsFinishClickListener(this));
    }
}
