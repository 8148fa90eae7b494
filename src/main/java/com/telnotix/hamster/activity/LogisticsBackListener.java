/*
 * Back button on the logistics screen; finishing LogisticsActivity returns to whatever screen
 * started it.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class LogisticsBackListener implements View.OnClickListener {
    final LogisticsActivity activity;

    LogisticsBackListener(LogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
