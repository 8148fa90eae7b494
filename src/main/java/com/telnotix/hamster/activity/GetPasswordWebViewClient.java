/*
 * Web client for the password screen whose only behaviour is link handling.
 */
package com.telnotix.hamster.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GetPasswordWebViewClient extends WebViewClient {
  GetPasswordActivity activity;

  GetPasswordWebViewClient(GetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // 关键代码,使页面跳转时还是在当前webView中。
    view.loadUrl(url);
    // Returning true tells the WebView the navigation was handled here, after loadUrl has loaded
    // the target in place.
    return true;
  }
}
