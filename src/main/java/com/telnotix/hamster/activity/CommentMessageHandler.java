/*
 * Handles only COMMENT_LIST messages. It stops the refresh and load-more indicators and stamps the
 * time even when the load failed. Only on what == 1 does it enable load-more, when the
 * pagination's more flag is 1, and show the comments.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.telnotix.component.api.ApiEndpoints;

/**
 * Ends the pull-to-refresh or load-more of the comment list and shows the loaded comments.
 */
class CommentMessageHandler extends Handler {
    final CommentActivity activity;

    CommentMessageHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == ApiEndpoints.COMMENT_LIST) {
            activity.commentList.stopRefresh();
            activity.commentList.stopLoadMore();
            activity.commentList.setRefreshTime();
            if (msg.what == 1) {
                activity.commentList.setPullLoadEnable(activity.commentManager.pagination.getMore() == 1);
                activity.showComments();
            }
        }
    }
}
