/*
 * Relays drawer events from the drag layout to the main activity: opening rereads the stored uid
 * and switches to logged-out state when it is empty, closing clears the open flag, and offsets
 * pass straight through.
 */
package com.telnotix.hamster.activity;

import com.telnotix.component.dragLayout.DragLayout;

class DragStateListener implements DragLayout.DragListener {
  TelnoTixMainActivity activity;

  DragStateListener(TelnoTixMainActivity activity) {
    this.activity = activity;
  }

  @Override public void onDragOpened() {
    // Read on every open; a missing key yields the default "", which counts as logged out.
    activity.userId = activity.preferences.getString("uid", "");
    {
      if (activity.userId.equals("")) {
        activity.updateLoginState(false);
      }
    }

    activity.drawerOpen = true;
  }

  @Override public void onDragClosed() {
    activity.drawerOpen = false;

  }

  @Override public void onDragOffset(float offset) {
    activity.updateDrawerOffset(offset);

  }
}
