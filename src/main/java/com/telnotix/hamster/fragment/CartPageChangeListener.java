/*
 * Page-change listener for the cart. All three callbacks are empty, so scrolling or selecting a
 * page has no effect on the fragment.
 */
package com.telnotix.hamster.fragment;

import android.support.v4.view.ViewPager;

class CartPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShoppingCartFragment fragment;

    CartPageChangeListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
