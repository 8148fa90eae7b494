/*
 * Reacts only to a successful COMMENT_CREATE reply. The endpoint constant is matched by reference
 * and what must be 1; any other message, failures included, is ignored and the form stays open.
 * Setting RESULT_OK before finishing lets the screen that opened the form tell that a comment was
 * posted.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;

/**
 * On a posted comment shows the success toast and closes the form with RESULT_OK.
 */
class CommentCreateHandler extends Handler {
    final CommentCreateActivity activity;

    CommentCreateHandler(CommentCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == ApiEndpoints.COMMENT_CREATE && msg.what == 1) {
            MessageToast toast = new MessageToast(activity, R.string.comment_create_succeed);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The keyboard is hidden before finish so it does not stay up over the screen that is
            // returned to.
            activity.hideKeyboard();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
