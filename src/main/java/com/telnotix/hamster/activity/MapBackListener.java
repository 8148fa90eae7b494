/*
 * Back button on the map screen; closes MapActivity and returns to the previous activity.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class MapBackListener implements View.OnClickListener {
    final MapActivity activity;

    MapBackListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
