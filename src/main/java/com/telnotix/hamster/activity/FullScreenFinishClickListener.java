/*
 * Click handler that closes the full-screen image pager by finishing its activity, returning to
 * the screen that launched it.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class FullScreenFinishClickListener implements View.OnClickListener {
  FullScreenViewPagerActivity activity;

  FullScreenFinishClickListener(FullScreenViewPagerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
