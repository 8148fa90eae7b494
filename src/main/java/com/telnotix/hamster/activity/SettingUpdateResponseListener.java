/*
 * Handles the status callback of com.umeng.update.d for SettingActivity. The loading dialog passed
 * in is dismissed first, whatever the status. The status then picks what follows: 0 hands the
 * activity and response to com.umeng.update.c.a, and 1 shows the activity's own updateDialog with
 * one positive button that closes it. Any other value does nothing more.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import com.telnotix.component.view.LoadingDialog;
import com.umeng.update.UpdateResponse;

/**
 * 升级监听器
 */
class SettingUpdateResponseListener implements com.umeng.update.d {

    final SettingActivity activity;
    final LoadingDialog dialog;

    SettingUpdateResponseListener(SettingActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void a(int status, UpdateResponse response) {
        dialog.dismiss();
        switch (status) {
            default:
                return;

            case 0:
                com.umeng.update.c.a(activity, response);
                return;

            case 1:
                // A null updateDialog leaves status 1 with only the loading dialog closed.
                if (activity.updateDialog != null) {
                    activity.updateDialog.show();//开启
                    activity.updateDialog.positiveButton.setVisibility(View.VISIBLE);
                    activity.updateDialog.positiveButton.setOnClickListener(new SettingUpdateOkClickListener(this));
                    activity.updateDialog.negativeButton.setVisibility(View.GONE);
                }
                break;
        }
    }

}
