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
    /**
     * Activity this handler updates after a password change.
     */
    final ChangePasswordActivity activity;

    ChangePasswordMessageHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // After a successful change, the user is sent to log in again with the new password.
        if (paramMessage.obj == ApiEndpoints.CHANGE_PASSWORD) {
            if (paramMessage.what == 1) {
                MessageToast localMessageToast = new MessageToast(
                    this.activity, R.string.change_password_succeed);
                localMessageToast.setGravity(Gravity.CENTER, 0, 0);
                localMessageToast.show();
                this.activity.finish();
                // Also closes the customer center page so returning does not reach the old
                // logged-in screen.
                if (CustomercenterActivity.instance != null) {
                    CustomercenterActivity.instance.finish();
                }
                Intent localIntent = new Intent(this.activity,
                    LoginActivity.class);
                this.activity.startActivity(localIntent);
                activity.overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
            } else if (paramMessage.what == 0) {
            }
        }
    }

}
