package com.telnotix.hamster.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page changes are received but ignored; every callback is empty.
 */
class CartPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShoppingCartFragment fragment;

    CartPageChangeListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * Selecting a page has no effect on the cart.
     */
    @Override
    public void onPageSelected(int i) {
    }
}
