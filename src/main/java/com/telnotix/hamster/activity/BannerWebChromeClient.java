/*
 * Shows the page title that the WebView reports in BannerWebActivity's title bar. When the
 * reported title is null or empty, it falls back to the activity's own title field.
 */
package com.telnotix.hamster.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telnotix.util.Logger;

/**
 * 用于接收Html传过来的标题
 */
class BannerWebChromeClient extends WebChromeClient {
    final BannerWebActivity activity;

    BannerWebChromeClient(BannerWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.debug("TITLE=" + title);
        if (TextUtils.isEmpty(title)) {
            this.activity.titleText.setText(this.activity.title);
        } else {
            this.activity.titleText.setText(title);
        }
    }
}
