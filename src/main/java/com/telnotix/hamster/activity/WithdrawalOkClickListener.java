package com.telnotix.hamster.activity;

import android.view.View;

/**
 * Sends the withdrawal after the form checks in submitWithdrawal.
 */
class WithdrawalOkClickListener implements View.OnClickListener {
    final WithdrawalActivity activity;

    WithdrawalOkClickListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitWithdrawal();
    }
}
