/*
 * Two rows: one opens LanguageActivity, the other starts the version check. For the check, it
 * shows loadingDialog and registers SettingUpdateResponseListener (given this activity and that
 * dialog) and SettingUpdateDownloadListener, then calls c.b with this activity. updateDialog is
 * built once in onCreate and reached by the update listeners through this activity.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.LoadingDialog;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 设置: the app language and the check for a newer version of the app.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible so the cancel and OK listeners can dismiss it through the activity.
     */
    ConfirmDialog updateDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        PushAgent.getInstance(this).onAppStart();
        Resources resources = getResources();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.setting_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        findViewById(R.id.setting_language).setOnClickListener(this);
        findViewById(R.id.setting_update).setOnClickListener(this);
        // Created once and reused for every check.
        loadingDialog = LoadingDialog.createDialog(this);
        // Shown by the update listener when the app is up to date; create() builds its buttons now.
        updateDialog = new ConfirmDialog(this, resources.getString(R.string.point),
                resources.getString(R.string.setting_update_newest));
        updateDialog.create();
        updateDialog.negativeButton.setOnClickListener(new SettingUpdateCancelClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setting_language:
            startActivity(new Intent(this, LanguageActivity.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            break;
        case R.id.setting_update:
            loadingDialog.show();
            com.umeng.update.c.a(new SettingUpdateResponseListener(this, loadingDialog));
            com.umeng.update.c.a(new SettingUpdateDownloadListener(this));
            com.umeng.update.c.b(this);
            break;
        // The only other view wired to this listener is the back arrow, so it closes the screen.
        default:
            finish();
            break;
        }
    }
}
