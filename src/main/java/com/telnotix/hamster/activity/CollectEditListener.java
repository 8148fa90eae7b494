package com.telnotix.hamster.activity;

import android.view.View;

import com.ecmoban.android.moban.R;

/**
 * Switches the favourites list between browsing and editing. Leaving edit mode removes the ticked
 * goods.
 */
class CollectEditListener implements View.OnClickListener {
    final CollectActivity activity;

    CollectEditListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The adapter's mode tells the state: a pull-to-refresh puts it back to 1 (browsing).
        if (activity.collectAdapter.mode == 1) {
            activity.isEditMode = true;
            activity.collectAdapter.mode = 2;
            activity.editButton.setText(R.string.shopcaritem_done);
        } else {
            activity.isEditMode = false;
            if (activity.hasCheckedItems()) {
                activity.cancelSelected();
            }
            activity.clearSelection();
            activity.collectAdapter.mode = 1;
            activity.editButton.setText(R.string.collect_compile);
        }
        activity.collectAdapter.notifyDataSetChanged();
    }
}
