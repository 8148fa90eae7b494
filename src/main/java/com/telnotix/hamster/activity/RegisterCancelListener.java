/*
 * Cancel on the registration prompt dialog: it only dismisses the dialog, leaving the registration
 * form and its input in place.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class RegisterCancelListener implements View.OnClickListener {
    final MobileRegisterActivity activity;

    RegisterCancelListener(MobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.promptDialog.dismiss();
    }
}
