/*
 * Close button on the registration prompt dialog; it dismisses the dialog and nothing else, so the
 * user stays on registration.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {
    final MobileRegisterActivity activity;

    RegisterCloseListener(MobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.promptDialog.dismiss();
    }
}
