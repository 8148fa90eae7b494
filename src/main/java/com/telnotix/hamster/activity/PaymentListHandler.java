package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotix.component.api.SettingsComponent;

/**
 * Takes the payment method picked in the list (row index in arg1) and folds the list up again.
 */
class PaymentListHandler extends Handler {
    final YueRechangeActivity activity;

    PaymentListHandler(YueRechangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.selectedIndex = msg.arg1;
        activity.chosenTypeView.setText(
                SettingsComponent.getInstance().rechargePayments.get(msg.arg1).getPayName());
        activity.typeListView.setVisibility(View.GONE);
        activity.showListView.setRotation(0);
    }
}
