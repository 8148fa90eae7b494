/*
 * Builds the first-run welcome pager. It reads the "isFirstRun" flag from the "userInfo"
 * preferences, keeps an editor open on them, and fills imageViews with one coloured, centred text
 * page for each entry of PAGE_COLORS. The pager adapter, the page listener and the enter-button
 * listener are each handed this activity, so the page list, currentPage, isFirstRun and editor are
 * the state they share with it.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ecmoban.android.moban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Welcome pages shown on the first run; the enter button clears the first-run flag and opens the
 * main screen.
 */
public class GalleryImageActivity extends Activity {

    /**
     * Opaque ARGB colours, one per welcome page; the array length sets both the page count and the
     * total in each page's "n/total" label.
     */
    private static final int[] PAGE_COLORS = {0xFFE53935, 0xFFFB8C00, 0xFF43A047};

    List<View> imageViews = new ArrayList<View>();
    int currentPage;
    boolean isFirstRun;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_image_activity);
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        isFirstRun = preferences.getBoolean("isFirstRun", true);
        // Only the editor is created here; onCreate itself writes no value through it.
        editor = preferences.edit();

        for (int i = 0; i < PAGE_COLORS.length; i++) {
            TextView page = new TextView(this);
            page.setBackgroundColor(PAGE_COLORS[i]);
            page.setGravity(Gravity.CENTER);
            page.setTextColor(Color.WHITE);
            page.setTextSize(24);
            // The label is the app name, two spaces, then the 1-based page and the total; i = 1
            // with three colours gives "<app name>  2/3".
            page.setText(getString(R.string.app_name) + "  " + (i + 1) + "/" + PAGE_COLORS.length);
            imageViews.add(page);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new GalleryPagerAdapter(this));
        pager.setOnPageChangeListener(new GalleryPageListener(this));
        findViewById(R.id.gallery_enter).setOnClickListener(new GalleryFinishClickListener(this));
    }
}
