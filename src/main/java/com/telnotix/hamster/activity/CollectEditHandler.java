package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.ecmoban.android.moban.R;

/**
 * Told by the favourites adapter when a tick changes: in edit mode the button offers to delete
 * while any goods is ticked, and to finish otherwise.
 */
class CollectEditHandler extends Handler {
    final CollectActivity activity;

    CollectEditHandler(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isEditMode) {
            activity.editButton.setText(activity.hasCheckedItems() ? R.string.collect_delete : R.string.shopcaritem_done);
        }
    }
}
