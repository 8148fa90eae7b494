/*
 * Shows the payment page HTML from the "html" extra in a WebView with JavaScript on. The page is
 * loaded as data, and PayWebViewClient, which is given this activity, handles its navigation.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ecmoban.android.moban.R;

/**
 * Payment gateway page: shows the "html" the server built for the pay code "code" in a WebView.
 */
public class PayWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_web);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.payweb_title);
        findViewById(R.id.top_view_back).setOnClickListener(new BackClickListener(this));
        // Makes visible the payweb_wap view of the banner_web layout, which this screen uses.
        findViewById(R.id.payweb_wap).setVisibility(View.VISIBLE);
        WebView webView = (WebView) findViewById(R.id.pay_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PayWebViewClient(this));
        // With a null base URL the page loads as about:blank, so relative links in the HTML
        // resolve against no server.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "utf-8", null);
    }
}
