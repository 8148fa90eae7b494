/*
 * Back button on the purse screen; finishes MyPurseActivity to return to the previous screen.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class PurseBackListener implements View.OnClickListener {
    final MyPurseActivity activity;

    PurseBackListener(MyPurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
