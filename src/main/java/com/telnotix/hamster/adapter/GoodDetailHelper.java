/*
 * Sets up a goods detail screen from the manager's loaded goods: it fills the activity's gallery
 * list with image views for the photos, builds one indicator dot per photo, installs a
 * CirculatoryPagerAdapter over the views and records the goods in the browsing history. It writes
 * straight into the activity's galleryItems, indicatorLayout and viewPager fields.
 */
package com.telnotix.hamster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnotix.component.api.GoodDetailManager;
import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.activity.LastBrowseActivity;
import com.telnotix.hamster.model.GoodDetail;
import com.telnotix.hamster.model.PHOTO;
import com.telnotix.util.ImageDisplayHelper;
import com.ecmoban.android.moban.R;

/**
 * First load of a goods detail: builds the endless photo gallery with its dots and records the
 * goods in the browsing history.
 */
public class GoodDetailHelper {

    public static void init(GoodDetailActivity activity, GoodDetailManager model) {
        GoodDetail goods = model.goods;
        // Both are cleared first, so calling init again replaces the views and dots rather than
        // appending to them.
        activity.galleryItems.clear();
        activity.indicatorLayout.removeAllViews();
        // Two photos are added twice, so the endless pager never shows one view on two pages.
        int rounds = goods.getPhotos().size() == 2 ? 2 : 1;
        for (int round = 0; round < rounds; round++) {
            for (PHOTO photo : goods.getPhotos()) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageDisplayHelper.getInstance(activity).displayImage(image, photo.getUrl());
                image.setOnClickListener(activity.galleryClickListener);
                activity.galleryItems.add(image);
            }
        }
        int dotSize = activity.getResources().getDimensionPixelSize(R.dimen.default_pointwidth);
        // Dots follow the photo count, not the view count: two photos make four views but only two
        // dots.
        for (int i = 0; i < goods.getPhotos().size(); i++) {
            View dot = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side leaves a full dot width between neighbours.
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(i == 0 ? R.drawable.view_selectde : R.drawable.view_unselected);
            activity.indicatorLayout.addView(dot);
        }
        activity.viewPager.setAdapter(new CirculatoryPagerAdapter(activity.galleryItems));
        if (activity.galleryItems.size() > 1) {
            // Starts far from zero at a multiple of the view count, such as 3000 for three views;
            // with one view or none the pager stays at 0.
            activity.viewPager.setCurrentItem(activity.galleryItems.size() * 1000);
        }

        PHOTO img = goods.getImg();
        LastBrowseActivity.record(activity, goods.getId(), goods.getName(), goods.getShopPrice(),
                img == null ? "" : img.getThumb());
    }
}
