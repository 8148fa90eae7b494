/*
 * Confirm button of the code-sent dialog. It clears the activity's isSubmitting flag, which the
 * SEND_CODE branch of CheckCodeMessageHandler set to true, and then dismisses the dialog.
 */
package com.telnotix.hamster.activity;

import android.view.View;

// 验证码发送成功弹窗的确认按钮
class CheckCodeDialogOkListener implements View.OnClickListener {
    final CheckCodeMessageHandler handler;

    CheckCodeDialogOkListener(CheckCodeMessageHandler checkCodeMessageHandler) {
        this.handler = checkCodeMessageHandler;
    }

    @Override
    public void onClick(View view) {
        this.handler.activity.isSubmitting = false;
        this.handler.activity.confirmDialog.dismiss();
    }
}
