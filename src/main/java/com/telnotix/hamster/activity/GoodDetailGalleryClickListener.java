/*
 * Opens the full-screen image pager from the product gallery, passing the current page as position
 * and the product's photo count as size, with the same scale animation for enter and exit.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.moban.R;

class GoodDetailGalleryClickListener implements
    View.OnClickListener {
  GoodDetailActivity activity;

  GoodDetailGalleryClickListener(GoodDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    int position = activity.viewPager.getCurrentItem();
    Intent intent = new Intent(activity,
        FullScreenViewPagerActivity.class);
    intent.putExtra("position", position);
    intent.putExtra("size", activity.model.goods.getPhotos().size());
    activity.startActivity(intent);

    activity.overridePendingTransition(R.anim.my_scale_action,
        R.anim.my_scale_action);
  }
}
