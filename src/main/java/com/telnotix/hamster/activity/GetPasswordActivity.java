package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.SettingsComponent;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 找回密码: the shop site's password recovery page in a web view.
 */
public class GetPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.login_forget);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new GetPasswordFinishClickListener(this));
        WebView webView = (WebView) findViewById(R.id.getpassword_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new GetPasswordWebViewClient(this));
        // The page path follows the site's mobile pages, like the goods share link.
        webView.loadUrl(SettingsComponent.getInstance().config.getSiteUrl()
                + "/mobile/index.php?m=default&c=user&a=get_password");
    }
}
