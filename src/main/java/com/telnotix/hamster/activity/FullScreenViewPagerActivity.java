/*
 * Builds one ImageView for each photo of GoodDetailManager's current goods, plus a matching row of
 * dots, all before the pager exists. The pager adapter attaches and detaches these prebuilt views
 * instead of making new ones. FullScreenPageListener receives page changes, and it is called by
 * hand once so the starting page is marked.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnotix.component.api.GoodDetailManager;
import com.telnotix.hamster.model.PHOTO;
import com.telnotix.util.ImageDisplayHelper;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

/**
 * Full-screen pages of the current goods' photos with page dots, opened at the "position" extra;
 * a tap closes it.
 */
public class FullScreenViewPagerActivity extends Activity {

    /**
     * One dot per page, at the same index as its page.
     */
    View[] dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_pager_activity);
        ArrayList<PHOTO> photos = GoodDetailManager.getInstance().goods.getPhotos();
        // The "size" extra defaults to the number of photos.
        int size = getIntent().getIntExtra("size", photos.size());

        final ArrayList<View> pages = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageDisplayHelper.getInstance(this).displayImage(image, photos.get(i).getUrl());
            image.setOnClickListener(new FullScreenFinishClickListener(this));
            pages.add(image);
        }
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.fullscreen_dots);
        int dotSize = getResources().getDimensionPixelSize(R.dimen.default_pointwidth);
        dots = new View[size];
        for (int i = 0; i < size; i++) {
            dots[i] = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side, e.g. a 10px dot gets 5px per side, leaving 10px
            // between neighbouring dots.
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            dotLayout.addView(dots[i], params);
            // Every dot starts unselected; the listener call below marks the first page.
            dots[i].setBackgroundResource(R.drawable.view_unselected);
        }

        ViewPager pager = (ViewPager) findViewById(R.id.fullscreen_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page views themselves are the keys returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing a view only detaches it; pages still holds it, so it can be added again
                // when the user pages back.
                container.removeView((View) object);
            }
        });
        FullScreenPageListener pageListener = new FullScreenPageListener(this);
        pager.setOnPageChangeListener(pageListener);
        // The guard avoids a modulo by zero when there are no photos.
        if (size > 0) {
            // The modulo wraps a too-large position, e.g. position 7 with 5 photos opens page 2.
            int position = getIntent().getIntExtra("position", 0) % size;
            pager.setCurrentItem(position);
            // Called directly because setCurrentItem does not report a page that is already
            // current, such as position 0.
            pageListener.onPageSelected(position);
        }
    }
}
