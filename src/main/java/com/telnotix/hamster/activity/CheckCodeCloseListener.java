/*
 * Click listener that dismisses whichever dialog was last assigned to CheckCodeActivity's
 * confirmDialog.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class CheckCodeCloseListener implements View.OnClickListener {
    final CheckCodeActivity activity;

    CheckCodeCloseListener(CheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmDialog.dismiss();
    }
}
