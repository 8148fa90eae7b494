package com.telnotix.hamster.activity;

import android.view.View;

/**
 * Reloads the page shown in the web view.
 */
class ReloadClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    ReloadClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reload();
    }
}
