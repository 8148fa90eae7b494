/*
 * Home button on the payment result screen. It reaches ChoosePayActivity through the
 * ChoosePayMessageHandler that created it, opens TelnoTixMainActivity and plays the left-push
 * transition.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class ChoosePayHomeListener implements View.OnClickListener {
    final ChoosePayMessageHandler handler;

    ChoosePayHomeListener(ChoosePayMessageHandler choosePayMessageHandler) {
        this.handler = choosePayMessageHandler;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.handler.activity,
            TelnoTixMainActivity.class);
        // The main screen starts in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.handler.activity.startActivity(intent);
        this.handler.activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }
}
