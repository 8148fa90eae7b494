/*
 * Chrome client that copies each title the web view reports into the activity's titleView, so the
 * title bar follows every page load.
 */
package com.telnotix.hamster.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page title in the title bar.
 */
class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleView.setText(title);
    }
}
