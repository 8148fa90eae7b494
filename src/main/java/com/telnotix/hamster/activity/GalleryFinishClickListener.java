/*
 * Click handler for leaving the image gallery: on first run it stores that the gallery was seen
 * and opens the main screen, otherwise it just closes.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

class GalleryFinishClickListener implements View.OnClickListener {
  GalleryImageActivity activity;

  GalleryFinishClickListener(GalleryImageActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {

    if (activity.isFirstRun) {
      activity.editor.putBoolean("isFirstRun", false);
      // commit writes synchronously, so the flag is stored before the activity finishes.
      activity.editor.commit();
      Intent intent = new Intent(activity, TelnoTixMainActivity.class);
      activity.startActivity(intent);
      activity.finish();
    } else {
      activity.finish();

    }
  }
}
