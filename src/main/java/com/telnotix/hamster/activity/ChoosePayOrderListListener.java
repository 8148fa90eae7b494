/*
 * Order-list button on the payment result screen. Both paths open OrderListActivity with flag
 * "await_pay" and play the left-push transition.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class ChoosePayOrderListListener implements View.OnClickListener {
    final ChoosePayMessageHandler handler;

    ChoosePayOrderListListener(ChoosePayMessageHandler choosePayMessageHandler) {
        this.handler = choosePayMessageHandler;
    }

    @Override
    public void onClick(View view) {

        // A newly created order finishes the payment screen after starting the list. An existing
        // order keeps it but uses FLAG_ACTIVITY_CLEAR_TOP, so an OrderListActivity already in the
        // task is reused with the screens above it cleared.
        if (handler.activity.isCreate){
            Intent intent = new Intent();
            intent.setClass(this.handler.activity,
                    OrderListActivity.class);
            intent
                    .putExtra(
                            "flag",
                            "await_pay");
            this.handler.activity.startActivity(intent);
            this.handler.activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            this.handler.activity.finish();
        }else {
            Intent intent = new Intent();
            intent.setClass(this.handler.activity,
                    OrderListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent
                    .putExtra(
                            "flag",
                            "await_pay");
            this.handler.activity.startActivity(intent);
            this.handler.activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        }


    }
}
