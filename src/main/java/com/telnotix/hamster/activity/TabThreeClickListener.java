/*
 * Switches the goods detail screen to tab "three" on click; TabThreeSecondaryClickListener does
 * the same.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class TabThreeClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;

    TabThreeClickListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchTab("three");
    }
}
