/*
 * Opens the detail screen's right-hand drawer on click and unlocks it, so the user can then also
 * swipe that drawer open or closed.
 */
package com.telnotix.hamster.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

class GoodDetailDrawerOpenListener implements View.OnClickListener {
  GoodDetailActivity activity;

  GoodDetailDrawerOpenListener(GoodDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.drawerLayout.openDrawer(Gravity.RIGHT);
    activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
        Gravity.RIGHT);
  }
}
