/*
 * Click handler that closes the confirm dialog, hides the soft keyboard and leaves the code screen
 * with a left-push animation.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import com.ecmoban.android.moban.R;

class GetCodeDialogFinishListener implements View.OnClickListener {
  GetCodeActivity activity;

  GetCodeDialogFinishListener(GetCodeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.confirmDialog.dismiss();
    activity.hideKeyboard();
    activity.finish();
    // Applies to the finish just called, so it must come after finish.
    activity.overridePendingTransition(R.anim.push_left_in,
        R.anim.push_left_out);
  }
}
