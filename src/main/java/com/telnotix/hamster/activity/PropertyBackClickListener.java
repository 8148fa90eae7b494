/*
 * Closes the goods property screen on click, with the default transition and no extra cleanup.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class PropertyBackClickListener implements View.OnClickListener {
    final GoodPropertyActivity activity;

    PropertyBackClickListener(GoodPropertyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
