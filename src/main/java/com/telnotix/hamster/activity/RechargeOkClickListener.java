/*
 * Validates the recharge form when the confirm button is clicked. It shows a toast with the first
 * error found, or sends a recharge request through the activity's accountManager with the typed
 * amount and the payment at selectedIndex.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;

/**
 * Checks the amount and the payment method, then sends the recharge to rechargeHandler.
 */
class RechargeOkClickListener implements View.OnClickListener {
    final YueRechangeActivity activity;
    final Resources resources;

    RechargeOkClickListener(YueRechangeActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        String amount = activity.moneyInput.getText().toString().trim();
        String error = null;
        // Checked first, so the get at selectedIndex never runs on an empty payment list.
        if (SettingsComponent.getInstance().rechargePayments.size() == 0) {
            error = resources.getString(R.string.yue_nopayment);
        } else if (amount.length() == 0) {
            error = resources.getString(R.string.not_null);
        } else if (!amount.matches("\\d+(\\.\\d{1,2})?") || Float.valueOf(amount) <= 0) {
            error = resources.getString(R.string.yue_money_wrong);
        }
        if (error != null) {
            MessageToast toast = new MessageToast(activity, error);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            activity.accountManager.recharge(activity.rechargeHandler, amount,
                    SettingsComponent.getInstance().rechargePayments.get(activity.selectedIndex));
        }
    }
}
