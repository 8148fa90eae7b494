/*
 * Keeps link clicks inside the WebView: each URL is loaded into the same view and true is
 * returned, so no external browser opens.
 */
package com.telnotix.hamster.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoodDetailWebViewClient extends WebViewClient {
    final GoodDetailActivity activity;

    GoodDetailWebViewClient(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 把网页请求加载到自己的Activity
        view.loadUrl(url);
        return true;
    }
}
