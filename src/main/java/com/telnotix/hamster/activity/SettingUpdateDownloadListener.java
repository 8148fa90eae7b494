/*
 * Implements com.umeng.update.b for SettingActivity: the no-argument a() shows a "开始下载" toast, and
 * both overloads that take an int ignore their arguments.
 */
package com.telnotix.hamster.activity;

import com.telnotix.component.view.MessageToast;

class SettingUpdateDownloadListener implements com.umeng.update.b {

    final SettingActivity activity;

    SettingUpdateDownloadListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void a() {
        new MessageToast(activity, "开始下载")
                .show();
    }

    public void a(int i) {
    }

    public void a(int i, String s) {
    }
}
