/*
 * Opens AddRedpaperActivity from the purse screen; MyPurseActivity stays on the back stack because
 * it is not finished.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

class PurseAddRedpaperListener implements View.OnClickListener {
    final MyPurseActivity activity;

    PurseAddRedpaperListener(MyPurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddRedpaperActivity.class);
        activity.startActivity(intent);
    }
}
