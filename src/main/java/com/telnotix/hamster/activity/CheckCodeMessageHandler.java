/*
 * Turns SEND_CODE and VERIFY_CODE results into UI on CheckCodeActivity, and dismisses the loading
 * dialog first for every message. A SEND_CODE with what 0 shows a one-button dialog naming the
 * mobile number and marks the activity as submitting until the dialog's OK listener clears the
 * flag. A VERIFY_CODE with what 1 moves on to MobileRegisterActivity with the number. A
 * VERIFY_CODE with what 0 shows the error_desc string from the message's data bundle in a
 * one-button dialog.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.view.ConfirmDialog;
import com.ecmoban.android.moban.R;

// 用于更新页面的handler
class CheckCodeMessageHandler extends Handler {
    final CheckCodeActivity activity;

    CheckCodeMessageHandler(CheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.loadingDialog.dismiss();
        if (msg.obj == ApiEndpoints.SEND_CODE) {
            // The success code differs by endpoint: SEND_CODE shows its dialog on what 0, while
            // VERIFY_CODE proceeds on what 1.
            if (msg.what == 0) {



                this.activity.confirmDialog = new ConfirmDialog(
                    this.activity,
                    this.activity.resources
                        .getString(R.string.point),
                    this.activity.resources
                        .getString(R.string.getcode_attention_sendsucceed)
                        + "\n" + this.activity.mobile);
                // The dialog is shown and setupViews is called before positiveButton and
                // negativeButton are touched, so the buttons are configured only after both steps.
                this.activity.confirmDialog.show();
                this.activity.confirmDialog.setupViews();


                // isSubmitting stays true until CheckCodeDialogOkListener resets it when the OK
                // button is tapped.
                this.activity.isSubmitting = true;

                this.activity.confirmDialog.positiveButton
                    .setVisibility(View.VISIBLE);
                this.activity.confirmDialog.negativeButton
                    .setVisibility(View.GONE);

                this.activity.confirmDialog.positiveButton
                    .setOnClickListener(new CheckCodeDialogOkListener(
                        this));

            }
        } else if (msg.obj == ApiEndpoints.VERIFY_CODE) {
            if (msg.what == 1) {


                Intent intent = new Intent(
                    this.activity,
                    MobileRegisterActivity.class);
                intent
                     .putExtra("userName", this.activity.mobile);
                // Clears the screens above an existing registration screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                this.activity.finish();
                activity.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
            } else if (msg.what == 0) {
                // Bundle.getString returns null when the message carries no error_desc entry.
                String str = msg.getData()
                    .getString("error_desc");

                this.activity.confirmDialog = new ConfirmDialog(
                    this.activity,
                    this.activity.resources
                        .getString(R.string.point),
                    str);
                this.activity.confirmDialog.show();
                this.activity.confirmDialog.setupViews();

                this.activity.confirmDialog.positiveButton
                    .setVisibility(View.VISIBLE);
                this.activity.confirmDialog.negativeButton
                    .setVisibility(View.GONE);
                // OK here only dismisses; unlike the sent-code dialog, it leaves isSubmitting as
                // it was.
                this.activity.confirmDialog.positiveButton
                    .setOnClickListener(new CheckCodeDialogCancelListener(this));


            }
        }
    }
}
