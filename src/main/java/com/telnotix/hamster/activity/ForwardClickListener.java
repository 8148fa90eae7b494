package com.telnotix.hamster.activity;

import android.view.View;

/**
 * Goes one page forward in the web view's history.
 */
class ForwardClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    ForwardClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goForward();
    }
}
