/*
 * Finishes the CollectActivity it was built with whenever the view it listens to is clicked.
 */
package com.telnotix.hamster.activity;

import android.view.View;

/**
 * Closes the favourites screen.
 */
class CollectBackListener implements View.OnClickListener {
    final CollectActivity activity;

    CollectBackListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
