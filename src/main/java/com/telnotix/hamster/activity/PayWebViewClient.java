/*
 * Keeps payment page navigation inside the WebView: each link is loaded in the same view, and
 * returning true tells WebView the URL has been handled.
 */
package com.telnotix.hamster.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {
    final PayWebActivity activity;

    PayWebViewClient(PayWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }

}
