/*
 * Click listener that SettingUpdateResponseListener puts on the update dialog's positive button;
 * it dismisses that dialog, reached through the response listener's activity.
 */
package com.telnotix.hamster.activity;

import android.view.View;

/**
 * 确定按钮点击事件
 */
class SettingUpdateOkClickListener implements View.OnClickListener {

    final SettingUpdateResponseListener updateListener;

    SettingUpdateOkClickListener(SettingUpdateResponseListener updateListener) {
        this.updateListener = updateListener;
    }

    public void onClick(View v) {
        updateListener.activity.updateDialog.dismiss();//关闭
    }
}
