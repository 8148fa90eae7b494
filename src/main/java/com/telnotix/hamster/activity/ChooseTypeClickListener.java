package com.telnotix.hamster.activity;

import android.view.View;

/**
 * Opens or folds the list of recharge payment methods; the arrow points up while it is open.
 */
class ChooseTypeClickListener implements View.OnClickListener {
    final YueRechangeActivity activity;

    ChooseTypeClickListener(YueRechangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.typeListView.getVisibility() == View.VISIBLE) {
            activity.typeListView.setVisibility(View.GONE);
            activity.showListView.setRotation(0);
        } else {
            activity.typeListView.setVisibility(View.VISIBLE);
            activity.showListView.setRotation(180);
        }
    }
}
