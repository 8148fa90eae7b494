/*
 * Also switches to tab "two", the same action as TabTwoClickListener, so a second view can select
 * that tab.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class TabTwoSecondaryClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;

    TabTwoSecondaryClickListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchTab("two");
    }
}
