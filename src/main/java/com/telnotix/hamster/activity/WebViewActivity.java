/*
 * Shows a page in an embedded WebView, with the address and title taken from the "weburl" and
 * "webtitle" extras. onCreate enables JavaScript, built-in zoom and wide-viewport overview
 * scaling, and loads the address when one is given. It hands navigation, downloads, page chrome
 * and the back, forward and reload buttons to small classes that receive this activity. onDestroy
 * dismisses the loading dialog if it is still showing.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.util.Logger;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

public class WebViewActivity extends BaseActivity {

    /**
     * Extra keys that callers must use to pass the page address and title.
     */
    public static final String EXTRA_URL = "weburl";
    public static final String EXTRA_TITLE = "webtitle";
    TextView titleView;
    WebView webView;
    LoadingDialog progressDialog;
    private ImageView backView;
    private ImageView webBackButton;
    private ImageView forwardButton;
    private ImageView reloadButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);
        progressDialog = LoadingDialog.createDialog(this);
        titleView = (TextView) findViewById(R.id.top_view_text);
        // A missing title extra is null, which leaves the title text empty.
        titleView.setText(title);
        backView = (ImageView) findViewById(R.id.top_view_back);
        backView.setOnClickListener(new WebViewBackClickListener(this));

        webView = (WebView) findViewById(R.id.webview_webView);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new PageLoadClient(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Without an address the view stays blank, but the screen still opens with working
        // controls.
        if (url != null) {
            Logger.log("url==" + url);
            webView.loadUrl(url);
        }

        webBackButton = (ImageView) this.findViewById(R.id.web_back);
        webBackButton.setOnClickListener(new WebBackClickListener(this));
        forwardButton = (ImageView) this.findViewById(R.id.goForward);
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        reloadButton = (ImageView) this.findViewById(R.id.reload);
        reloadButton.setOnClickListener(new ReloadClickListener(this));

        // Downloads started by the page are handed to WebViewDownloadListener instead of being
        // shown as pages.
        webView.setDownloadListener(new WebViewDownloadListener(this));

        // The chrome client receives page-level events such as progress, titles and JavaScript
        // dialogs.
        webView.setWebChromeClient(new WebViewChromeClient(this));

        // Set last, so this is the one WebViewClient the view uses for page navigation.
        webView.setWebViewClient(new UrlNavigationClient(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the activity instead of going back in web history; other keys go to
        // the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() { // 销毁退出
        // Dismisses a dialog still on screen before the activity's window goes; the field is
        // cleared only on this path.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
