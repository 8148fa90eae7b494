/*
 * Sends the user from the registration prompt to LoginActivity: the dialog closes, CLEAR_TOP
 * reuses a login screen already in the stack, registration finishes with a left-push animation and
 * the keyboard is hidden.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class RegisterToLoginListener implements View.OnClickListener {
    final MobileRegisterActivity activity;

    RegisterToLoginListener(MobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog before finishing keeps its window from outliving the activity.
        activity.promptDialog.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        activity.hideSoftInput();
    }

}
