/*
 * Handler that receives the reply messages of the withdrawal request and acts only on a successful
 * WITHDRAW reply.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.telnotix.common.event.ItemRecord;
import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;

import de.greenrobot.event.EventBus;

/**
 * After an accepted withdrawal tells the purse screens that the balance changed and closes the form.
 */
class WithdrawalResultHandler extends Handler {
    final WithdrawalActivity activity;

    WithdrawalResultHandler(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj is compared by reference with the endpoint constant, and what 1 marks success; any
        // other message, including a failed withdrawal, is ignored here and shows no toast.
        if (msg.obj == ApiEndpoints.WITHDRAW && msg.what == 1) {
            MessageToast toast = new MessageToast(activity, R.string.withdraw_succeed);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            EventBus.getDefault().post(new ItemRecord("changed"));
            activity.finish();
        }
    }
}
