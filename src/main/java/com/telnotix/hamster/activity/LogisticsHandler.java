/*
 * Receives the logistics request result on the handler's thread and either fills the company,
 * number and status labels from logisticsModel or shows the error view.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotix.component.api.ApiEndpoints;

class LogisticsHandler extends Handler {
    final LogisticsActivity activity;

    LogisticsHandler(LogisticsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages for other endpoints are ignored; equals is called on the constant, so a null
        // obj is simply not matched.
        if (ApiEndpoints.LOGISTICS.equals(msg.obj)) {
            if (msg.what == 1) {
                activity.hideLoading();
                activity.companyText.setText(activity.logisticsModel.company);
                activity.numberText.setText(activity.logisticsModel.number);
                activity.statusText.setText(activity.logisticsModel.status);
            } else {
                activity.hideLoading();
                activity.errorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
