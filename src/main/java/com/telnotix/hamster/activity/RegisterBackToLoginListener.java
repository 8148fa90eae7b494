/*
 * From the registration prompt dialog, returns to LoginActivity: dismisses the dialog, reuses an
 * existing login screen through CLEAR_TOP, finishes registration with a left-push transition and
 * hides the keyboard.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class RegisterBackToLoginListener implements View.OnClickListener {
    final MobileRegisterActivity activity;

    RegisterBackToLoginListener(MobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish keeps the dialog window from outliving its activity.
        activity.promptDialog.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        activity.hideSoftInput();
    }
}
