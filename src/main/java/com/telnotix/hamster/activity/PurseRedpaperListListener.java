/*
 * Opens RedpapperListActivity from the purse screen; the purse activity stays open underneath, so
 * Back returns to it.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

class PurseRedpaperListListener implements View.OnClickListener {
    final MyPurseActivity activity;

    PurseRedpaperListListener(MyPurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RedpapperListActivity.class);
        activity.startActivity(intent);
    }
}
