/*
 * Calls hideKeyboard and then finish on the comment form, so the keyboard is put away before the
 * screen closes.
 */
package com.telnotix.hamster.activity;

import android.view.View;

/**
 * Hides the keyboard, then closes the comment form.
 */
class CommentCreateBackListener implements View.OnClickListener {
    final CommentCreateActivity activity;

    CommentCreateBackListener(CommentCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.finish();
    }
}
