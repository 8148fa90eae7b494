/*
 * Handles the CHANGE_PASSWORD result on ChangePasswordActivity. With what 1, it shows a centered
 * success toast, closes this screen and any live customer center screen, and opens the login
 * screen. Any other what code changes nothing.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;

// 用于更新页面的handler
class ChangePasswordMessageHandler extends Handler {
    final ChangePasswordActivity activity;

    ChangePasswordMessageHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == ApiEndpoints.CHANGE_PASSWORD) {
            if (msg.what == 1) {
                MessageToast toast = new MessageToast(
                    this.activity, R.string.change_password_succeed);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                this.activity.finish();
                // CustomercenterActivity.instance is a static reference that may be null; only a
                // non-null instance is finished.
                if (CustomercenterActivity.instance != null) {
                    CustomercenterActivity.instance.finish();
                }
                Intent intent = new Intent(this.activity,
                    LoginActivity.class);
                this.activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
            } else if (msg.what == 0) {
            }
        }
    }

}
