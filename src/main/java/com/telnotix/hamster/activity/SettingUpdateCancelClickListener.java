/*
 * Click listener that dismisses SettingActivity's updateDialog, read at click time, so the dialog
 * must exist by then.
 */
package com.telnotix.hamster.activity;

import android.view.View;

/**
 * 取消按钮点击事件
 */
class SettingUpdateCancelClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingUpdateCancelClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    public void onClick(View v) {
        activity.updateDialog.dismiss();//关闭升级
    }
}
