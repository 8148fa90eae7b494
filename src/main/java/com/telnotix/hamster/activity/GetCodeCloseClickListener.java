/*
 * Closes the already-registered dialog without leaving the code screen, reaching the dialog
 * through the handler's activity.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class GetCodeCloseClickListener implements View.OnClickListener {
  GetCodeMessageHandler handler;

  GetCodeCloseClickListener(GetCodeMessageHandler handler) {
    this.handler = handler;
  }

  @Override public void onClick(View v) {
    handler.activity.confirmDialog.dismiss();

  }
}
