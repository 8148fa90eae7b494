/*
 * Keeps the full-screen pager's dot indicators in step with the selected page; scroll callbacks
 * are ignored.
 */
package com.telnotix.hamster.activity;

import android.support.v4.view.ViewPager;

import com.ecmoban.android.moban.R;

class FullScreenPageListener implements ViewPager.OnPageChangeListener {
  FullScreenViewPagerActivity activity;

  FullScreenPageListener(FullScreenViewPagerActivity activity) {
    this.activity = activity;
  }

  @Override public void onPageScrollStateChanged(int position) {

  }

  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  @Override public void onPageSelected(int position) {

    // Marks the selected dot and resets every other one; e.g. selecting page 2 of 4 leaves dot 2
    // selected and dots 0, 1 and 3 unselected. position must be below dots.length.
    for (int i = 0; i < activity.dots.length; i++) {
      activity.dots[position].setBackgroundResource(R.drawable.view_selectde);

      if (position != i) {
        activity.dots[i].setBackgroundResource(R.drawable.view_unselected);
      }
    }
  }
}
