/*
 * Dismisses the confirm dialog and opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, so an
 * existing login screen in the task is reused with the screens above it cleared. It then finishes
 * this screen, plays the left-push transition and hides the keyboard.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class CheckCodeLoginListener implements View.OnClickListener {
    final CheckCodeActivity activity;

    CheckCodeLoginListener(CheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmDialog.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        activity.hideKeyboard();
    }
}
