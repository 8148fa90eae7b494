/*
 * Handles the server's reply to the recharge request. A successful reply opens ChoosePayActivity
 * with the recharge flag, pay code, recharge id and amount, then closes the recharge form.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.SettingsComponent;
import com.ecmoban.android.moban.R;

/**
 * A recorded recharge goes on to the payment page (recharge mode), which tells how to pay it.
 */
class RechargeResultHandler extends Handler {
    final YueRechangeActivity activity;

    RechargeResultHandler(YueRechangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message, including a failed reply, leaves the form open.
        if (msg.obj == ApiEndpoints.ACCOUNT_RECHARGE && msg.what == 1) {
            Intent intent = new Intent(activity, ChoosePayActivity.class);
            intent.putExtra("isrecharge", true);
            // selectedIndex and the amount text are read when the reply arrives, from the same
            // form that sent the request.
            intent.putExtra("pay_code",
                    SettingsComponent.getInstance().rechargePayments.get(activity.selectedIndex).getCode());
            intent.putExtra("orderinfoid", activity.accountManager.rechargeId);
            intent.putExtra("orderfee", activity.moneyInput.getText().toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            // Finishing the form means Back from the payment page does not return to it.
            activity.finish();
        }
    }
}
