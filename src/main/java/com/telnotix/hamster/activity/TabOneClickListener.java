/*
 * Switches the goods detail screen to tab "one" on click; TabOneSecondaryClickListener does the
 * same.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;

    TabOneClickListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchTab("one");
    }
}
