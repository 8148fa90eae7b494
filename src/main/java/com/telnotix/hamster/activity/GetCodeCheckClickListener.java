/*
 * Continue-button handler for the code-sent dialog: it closes the dialog, opens the code-check
 * screen with the entered mobile number, and finishes this screen with a right-push animation.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class GetCodeCheckClickListener implements View.OnClickListener {
  GetCodeMessageHandler handler;

  GetCodeCheckClickListener(GetCodeMessageHandler handler) {
    this.handler = handler;
  }

  @Override public void onClick(View v) {
    handler.activity.confirmDialog.dismiss();
    Intent intent = new Intent(handler.activity,
        CheckCodeActivity.class);
    // Read from the input at click time, so the check screen gets what the field shows now.
    intent.putExtra("mobile", handler.activity.mobileInput.getText().toString());
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    handler.activity.startActivity(intent);
    handler.activity.finish();
    handler.activity.overridePendingTransition(
        R.anim.push_right_in,
        R.anim.push_right_out);
  }
}
