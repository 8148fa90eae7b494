/*
 * Keeps the banner page dots in step with the pager. It lights the dot for the selected banner and
 * turns off the dot that was lit before.
 */
package com.telnotix.hamster.fragment;

import android.support.v4.view.ViewPager;

class HomeBannerPageListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    HomeBannerPageListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo turns a page index into a banner index, so bannerList must not be empty. For
        // example, with 3 banners page 7 becomes dot 1. pointContainer needs one child for each
        // banner.
        position %= this.fragment.homeData.bannerList.size();
        this.fragment.pointContainer.getChildAt(this.fragment.currentDot).setEnabled(false);
        this.fragment.pointContainer.getChildAt(position).setEnabled(true);
        this.fragment.currentDot = position;
    }
}
