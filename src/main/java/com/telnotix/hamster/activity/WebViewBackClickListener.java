/*
 * Click listener for the web screen's close button; it finishes the activity rather than stepping
 * back through the page history.
 */
package com.telnotix.hamster.activity;

import android.view.View;

/**
 * Closes the web view screen.
 */
class WebViewBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
