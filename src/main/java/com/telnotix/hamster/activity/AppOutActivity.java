package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;

import com.ecmoban.android.moban.R;

/**
 * 暂停营业: shown when the shop config closes the app (out mode 1); leaving it closes the app.
 */
public class AppOutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_out);
        findViewById(R.id.app_out_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
