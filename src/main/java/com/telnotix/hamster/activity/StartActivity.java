package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.telnotix.common.AppResources;
import com.telnotix.hamster.model.Session;
import com.telnotix.util.ImageDisplayHelper;

/**
 * Launcher: applies the stored language and restores the stored login, then opens the screen a
 * home-screen shortcut names ("tName"), the welcome gallery on the first run, or the main screen.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppResources.getResources(getApplicationContext());
        ImageDisplayHelper.getInstance(this);
        SharedPreferences preferences = getSharedPreferences("userInfo", 0);
        Session.getInstance().uid = preferences.getString("uid", "");
        Session.getInstance().sid = preferences.getString("sid", "");

        String shortcut = getIntent().getStringExtra("tName");
        Intent intent;
        if ("二维码扫描".equals(shortcut)) {
            intent = new Intent(this, MyCaptureActivity.class);
        } else if ("二维码分享".equals(shortcut)) {
            intent = new Intent(this, ShareQRCodeActivity.class);
        } else if (preferences.getBoolean("isFirstRun", true)) {
            intent = new Intent(this, GalleryImageActivity.class);
        } else {
            intent = new Intent(this, TelnoTixMainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
