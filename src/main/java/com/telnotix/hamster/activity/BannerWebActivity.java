/*
 * Shows a web page in an in-app WebView. onCreate reads the "url" extra and sets a localized
 * browser title. It wires the back button and the page's chrome and view clients to helper classes
 * that each receive this activity, then loads the page with JavaScript, zoom and wide-viewport
 * fitting turned on. The loading dialog created here is dismissed in onDestroy if it is still
 * showing.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.common.AppResources;
import com.telnotix.component.view.LoadingDialog;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 打开传入 url 的网页页面
 */
public class BannerWebActivity extends BaseActivity {

    private ImageView backButton;
    private WebView webView;
    private LinearLayout webContainer;

    private Resources resources;
    TextView titleText;
    LoadingDialog loadingDialog;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.banner_web);
        PushAgent.getInstance(this).onAppStart();
        String url = getIntent().getStringExtra("url");

        titleText = (TextView) findViewById(R.id.top_view_text);
        webContainer = (LinearLayout) findViewById(R.id.payweb_wap);

        webContainer.setVisibility(View.VISIBLE);

        resources = AppResources.getResources(this);
        title = resources.getString(R.string.browser);
        titleText.setText(title);
        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new BannerWebCloseListener(this));
        // onDestroy calls isShowing on this dialog with no null check, so it must be created here
        // in every run of onCreate.
        loadingDialog = LoadingDialog.createDialog(this);
        webView = (WebView) findViewById(R.id.pay_web);
        webView.setWebChromeClient(new BannerWebChromeClient(this));
        webView.setWebViewClient(new BannerWebViewClient(this));
        webView.loadUrl(url);
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setBuiltInZoomControls( true );
        set.setSupportZoom(true);
        //分辨率自适应
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is torn down keeps it from
        // outliving its window.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onDestroy();
    }
}
