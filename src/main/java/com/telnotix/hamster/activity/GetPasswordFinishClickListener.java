/*
 * Click handler that finishes the password screen, returning to the screen that opened it.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class GetPasswordFinishClickListener implements View.OnClickListener {
  GetPasswordActivity activity;

  GetPasswordFinishClickListener(GetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
