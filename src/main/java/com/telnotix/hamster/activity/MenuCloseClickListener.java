/*
 * Closes the main screen's drag-out menu on click, leaving the activity itself open.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class MenuCloseClickListener implements View.OnClickListener {
  TelnoTixMainActivity activity;

  MenuCloseClickListener(TelnoTixMainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.dragLayout.close();
  }
}
