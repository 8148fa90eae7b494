/*
 * Pager adapter that serves the gallery's prebuilt image views: each page key is the view itself,
 * added to the container when instantiated and removed when destroyed.
 */
package com.telnotix.hamster.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GalleryPagerAdapter extends PagerAdapter {
  GalleryImageActivity activity;

  GalleryPagerAdapter(GalleryImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return addPageView(container, position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // True because instantiateItem returns the view itself as the page key.
    return view == object;
  }

  @Override
  public int getCount() {
    // The count follows the activity's list, so changing that list needs notifyDataSetChanged.
    return activity.imageViews.size();
  }

  @Override
  public void destroyItem(ViewGroup container, int position,
      Object object) {
    container.removeView(activity.imageViews.get(position));
  }

  public View addPageView(ViewGroup container, int position) {
    container.addView(activity.imageViews.get(position));
    return activity.imageViews.get(position);
  }
}
