/*
 * Opens AccountActivity from the purse screen; MyPurseActivity is not finished, so Back returns to
 * it.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

class PurseAccountListener implements View.OnClickListener {
    final MyPurseActivity activity;

    PurseAccountListener(MyPurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivity(intent);
    }
}
