/*
 * Handles the send-code result on the code screen. The loading dialog is dismissed for every
 * message; then, for SEND_CODE results, a confirm dialog is built and shown: what 1 shows the
 * already-registered notice with login and close buttons, what 0 shows the code-sent notice with
 * the number and a single button leading to code checking.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.view.ConfirmDialog;
import com.ecmoban.android.moban.R;

class GetCodeMessageHandler extends Handler {
  GetCodeActivity activity;

  GetCodeMessageHandler(GetCodeActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    activity.loadingDialog.dismiss();
    // Compared by reference, so the sender must pass the ApiEndpoints.SEND_CODE constant itself;
    // any other message only closes the loading dialog.
    if (msg.obj == ApiEndpoints.SEND_CODE) {
      if (msg.what == 1) {
        activity.confirmDialog = new ConfirmDialog(activity, activity.resources.getString(R.string.point),
            activity.resources.getString(R.string.getcode_attention_registed));

        activity.confirmDialog.show();
        // The negative button leads to login, the positive one just closes the dialog.
        activity.confirmDialog.negativeButton.setOnClickListener(new GetCodeLoginClickListener(this));

        activity.confirmDialog.positiveButton.setOnClickListener(new GetCodeCloseClickListener(this));

      } else if (msg.what == 0) {
        activity.confirmDialog = new ConfirmDialog(activity, activity.resources.getString(R.string.point),
            activity.resources.getString(R.string.getcode_attention_sendsucceed) + "\n"
                + activity.mobileInput.getText().toString());

        activity.confirmDialog.show();
        // After show, the buttons are reconfigured so only the positive button, which goes on to
        // code checking, stays visible.
        activity.confirmDialog.setupViews();

        activity.confirmDialog.positiveButton.getVisibility();
        activity.confirmDialog.positiveButton.setVisibility(View.VISIBLE);
        activity.confirmDialog.negativeButton.setVisibility(View.GONE);

        activity.confirmDialog.positiveButton.setOnClickListener(new GetCodeCheckClickListener(this));

      }
    }
  }

}
