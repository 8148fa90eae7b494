/*
 * Click listener that finishes WithdrawalActivity without submitting anything on the form.
 */
package com.telnotix.hamster.activity;

import android.view.View;

/**
 * Closes the withdrawal screen.
 */
class WithdrawalBackClickListener implements View.OnClickListener {
    final WithdrawalActivity activity;

    WithdrawalBackClickListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
