/*
 * Click handler that only dismisses the code screen's confirm dialog, leaving the screen open.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class GetCodeDialogCancelListener implements View.OnClickListener {
  GetCodeActivity activity;

  GetCodeDialogCancelListener(GetCodeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.confirmDialog.dismiss();
  }
}
