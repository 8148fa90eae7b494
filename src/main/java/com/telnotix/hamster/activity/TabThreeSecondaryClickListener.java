/*
 * Also switches to tab "three", the same action as TabThreeClickListener, so a second view can
 * select that tab.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class TabThreeSecondaryClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;

    TabThreeSecondaryClickListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchTab("three");
    }
}
