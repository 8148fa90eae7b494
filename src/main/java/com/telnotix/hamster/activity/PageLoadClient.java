package com.telnotix.hamster.activity;

import android.webkit.WebViewClient;

/**
 * First client of the web view screen; UrlNavigationClient replaces it before any page loads.
 */
class PageLoadClient extends WebViewClient {
    final WebViewActivity activity;

    PageLoadClient(WebViewActivity activity) {
        this.activity = activity;
    }
}
