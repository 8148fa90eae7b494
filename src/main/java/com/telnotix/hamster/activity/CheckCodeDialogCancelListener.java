/*
 * Positive-button listener for the verify-code error dialog. It reaches the dialog through the
 * handler's activity and only dismisses it, leaving isSubmitting untouched.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class CheckCodeDialogCancelListener implements View.OnClickListener {
    final CheckCodeMessageHandler handler;

    CheckCodeDialogCancelListener(CheckCodeMessageHandler checkCodeMessageHandler) {
        this.handler = checkCodeMessageHandler;
    }

    @Override
    public void onClick(View view) {
        this.handler.activity.confirmDialog.dismiss();
    }
}
