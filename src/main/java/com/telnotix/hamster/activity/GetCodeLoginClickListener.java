/*
 * Login-button handler for the already-registered dialog: it closes the dialog, opens the login
 * screen, finishes the code screen and plays a left-push transition.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class GetCodeLoginClickListener implements View.OnClickListener {
  GetCodeMessageHandler handler;

  GetCodeLoginClickListener(GetCodeMessageHandler handler) {
    this.handler = handler;
  }

  @Override public void onClick(View v) {
    handler.activity.confirmDialog.dismiss();
    Intent intent = new Intent(handler.activity,
        LoginActivity.class);
    // CLEAR_TOP closes any screens above an existing login screen in the task instead of stacking
    // it on top of them.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    handler.activity.startActivity(intent);
    handler.activity.finish();
    handler.activity.overridePendingTransition(
        R.anim.push_left_in,
        R.anim.push_left_out);
  }
}
