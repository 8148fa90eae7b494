/*
 * Handler on the main activity that cancels the exit toast when a message arrives, but only while
 * an exit is still requested.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

class ExitHandler extends Handler {
  TelnoTixMainActivity activity;

  ExitHandler(TelnoTixMainActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    if (activity.exitRequested) {
      activity.exitToast.cancel();
    }
  }
}
