/*
 * Click handler that opens the withdrawal screen from the account screen; the account screen is
 * not finished, so it stays on the back stack.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

class AccountWithdrawClickListener implements View.OnClickListener {
  AccountActivity activity;

  AccountWithdrawClickListener(AccountActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity,
        WithdrawalActivity.class);
    activity.startActivity(intent);
  }
}
