/*
 * Handles user-info API results for AccountActivity on the handler's thread: any USER_INFO message
 * hides the loading dialog, and a success code of 1 also shows the user's money.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.telnotix.component.api.ApiEndpoints;

class AccountActivityHandler extends Handler {
    final AccountActivity activity;

    AccountActivityHandler(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This is a reference comparison, so msg.obj must be the very ApiEndpoints.USER_INFO
        // object and not just an equal value.
        if (msg.obj == ApiEndpoints.USER_INFO) {
            activity.loadingDialog.dismiss();
            if (msg.what == 1) {
                activity.moneyView.setText(activity.userInfoModel.user.getUserMoney());
            }
        }
    }
}
