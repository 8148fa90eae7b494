/*
 * Finishes the CommentActivity it was built with whenever the view it listens to is clicked.
 */
package com.telnotix.hamster.activity;

import android.view.View;

/**
 * Closes the goods comment list.
 */
class CommentBackListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentBackListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
