package com.telnotix.hamster.activity;

import android.view.View;

/**
 * Shows the close-keyboard button only while the comment text has the focus.
 */
class CommentCreateFocusListener implements View.OnFocusChangeListener {
    final CommentCreateActivity activity;

    CommentCreateFocusListener(CommentCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.closeKeyboardButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
