/*
 * Dismisses the code screen's current confirm dialog on click; confirmDialog must already be set.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class GetCodeDialogDismissListener implements View.OnClickListener {
  GetCodeActivity activity;

  GetCodeDialogDismissListener(GetCodeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.confirmDialog.dismiss();
  }
}
