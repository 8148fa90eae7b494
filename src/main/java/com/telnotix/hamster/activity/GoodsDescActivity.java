/*
 * Shows the description of the goods last loaded into the GoodDetailManager singleton on a full
 * screen. onCreate asks the singleton to load the description for its current goodsId, and
 * GoodsDescHandler, which is given this activity, receives the reply. The web view and the model
 * are fields of the activity that the handler is given.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnotix.component.api.GoodDetailManager;
import com.ecmoban.android.moban.R;

/**
 * The current goods' HTML description on a full screen.
 */
public class GoodsDescActivity extends BaseActivity {

    WebView webView;
    GoodDetailManager model;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_desc_activity);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.goodsdesc_title);
        findViewById(R.id.top_view_back).setOnClickListener(new GoodsDescBackClickListener(this));
        webView = (WebView) findViewById(R.id.goodsdesc_webview);
        handler = new GoodsDescHandler(this);
        model = GoodDetailManager.getInstance();
        // The id is taken from the singleton's goodsId, not from the intent, so it is the goods
        // the detail screen loaded last.
        model.loadDescription(model.goodsId, handler);
    }
}
