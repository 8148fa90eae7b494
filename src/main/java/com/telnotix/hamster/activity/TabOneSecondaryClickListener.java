/*
 * Also switches to tab "one", the same action as TabOneClickListener, so a second view can select
 * that tab.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class TabOneSecondaryClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;

    TabOneSecondaryClickListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchTab("one");
    }
}
