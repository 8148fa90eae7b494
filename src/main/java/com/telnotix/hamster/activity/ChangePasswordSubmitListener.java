/*
 * Checks the change-password form when its button is clicked and, only if the check passes, hands
 * the old and new password to AccountVerifyManager. The server's answer arrives later on
 * activity.handler, so this listener itself only ever shows the local validation toasts. The empty
 * check runs before the match check, so a form with an empty field always reports "empty" even
 * when the other two differ.
 */
package com.telnotix.hamster.activity;

import android.view.Gravity;
import android.view.View;

import com.telnotix.component.api.AccountVerifyManager;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;

/**
 * Checks the three password fields and sends the change; the reply goes to activity.handler.
 */
class ChangePasswordSubmitListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = activity.oldPassword.getText().toString();
        String newPassword = activity.newPassword.getText().toString();
        String confirmPassword = activity.confirmPassword.getText().toString();
        // Zero stands for "no error"; it is never a valid Android resource id, so any other value
        // is a message string to show.
        int error = 0;
        // Lengths are taken untrimmed, so a password made only of spaces counts as filled in.
        if (oldPassword.length() == 0 || newPassword.length() == 0 || confirmPassword.length() == 0) {
            error = R.string.change_password_empty;
        } else if (!newPassword.equals(confirmPassword)) {
            error = R.string.change_password_not_same;
        }
        if (error != 0) {
            MessageToast toast = new MessageToast(activity, error);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // The keyboard is put away before the request is sent.
            activity.hideKeyboard();
            new AccountVerifyManager(activity).changePassword(oldPassword, newPassword, activity.handler);
        }
    }
}
