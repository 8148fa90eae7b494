/*
 * Switches the goods detail screen to tab "two" on click; TabTwoSecondaryClickListener does the
 * same.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;

    TabTwoClickListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchTab("two");
    }
}
