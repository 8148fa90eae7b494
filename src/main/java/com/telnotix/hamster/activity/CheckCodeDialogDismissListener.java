/*
 * Click listener that dismisses the dialog currently held in CheckCodeActivity.confirmDialog,
 * without changing any other state.
 */
package com.telnotix.hamster.activity;

import android.view.View;

// 点击弹出的dialog，关闭
class CheckCodeDialogDismissListener implements View.OnClickListener {
    final CheckCodeActivity activity;

    CheckCodeDialogDismissListener(CheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmDialog.dismiss();
    }
}
