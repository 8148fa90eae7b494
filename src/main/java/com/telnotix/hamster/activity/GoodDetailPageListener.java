/*
 * Moves the product gallery's highlight dot when a page is selected: it calls the activity's
 * refreshIndicator first, then paints the dot for the selected page.
 */
package com.telnotix.hamster.activity;

import android.support.v4.view.ViewPager;

import com.baidu.navisdk.R;

class GoodDetailPageListener implements ViewPager.OnPageChangeListener {
  GoodDetailActivity activity;

  GoodDetailPageListener(GoodDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  @Override public void onPageSelected(int position) {
    activity.refreshIndicator();
    // Wraps the page index into the gallery list; e.g. with 4 items page 9 gives 1. The negative
    // fix-up only matters for a negative position.
    int newPosition = position % activity.galleryItems.size();
    if (newPosition < 0) {
      newPosition = newPosition + activity.galleryItems.size();
    }
    // With exactly two photos the dot index is taken mod 2, e.g. item 3 lights dot 1, so only dots
    // 0 and 1 are used even if the gallery list is longer.
    if (activity.model.goods.getPhotos().size() == 2) {
      activity.indicatorLayout.getChildAt(newPosition % 2)
          .setBackgroundResource(
              R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
    } else {
      activity.indicatorLayout.getChildAt(newPosition)
          .setBackgroundResource(
              R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
    }
  }

  @Override public void onPageScrollStateChanged(int state) {
  }
}
