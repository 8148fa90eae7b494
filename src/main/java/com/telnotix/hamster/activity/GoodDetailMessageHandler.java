/*
 * Handler for the detail screen that reloads the product when a message with what 5 arrives; other
 * codes are ignored.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

class GoodDetailMessageHandler extends Handler {
  GoodDetailActivity activity;

  GoodDetailMessageHandler(GoodDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 5) {// 重新加载
      activity.reload();
    }
  }
}
