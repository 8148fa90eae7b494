/*
 * When a GOODS_DESC reply with what 1 arrives, renders the model's description as UTF-8 HTML in
 * the screen's WebView; every other message is ignored.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.telnotix.component.api.ApiEndpoints;

class GoodsDescHandler extends Handler {
    final GoodsDescActivity activity;

    GoodsDescHandler(GoodsDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == ApiEndpoints.GOODS_DESC) {
            if (msg.what == 1) {
                activity.webView.loadDataWithBaseURL(null, activity.model.description, "text/html", "utf-8", null);
            }
        }
    }
}
