/*
 * Records the selected gallery page index in the activity's currentPage field, so the activity
 * holds which image is showing; scroll events are ignored.
 */
package com.telnotix.hamster.activity;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
  GalleryImageActivity activity;

  GalleryPageListener(GalleryImageActivity activity) {
    this.activity = activity;
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    activity.currentPage = position;
  }

}
