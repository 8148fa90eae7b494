/*
 * Opens the recharge history screen from the account screen when the view is clicked, with no
 * extras and the default transition.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

class AccountRechargeHistoryClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountRechargeHistoryClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RechargeHistoryActivity.class);
        activity.startActivity(intent);
    }
}
