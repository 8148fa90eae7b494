/*
 * Sends the user from the shopping cart to the home tab. It does this through the shared
 * TabsFragment instance and leaves the cart fragment itself untouched.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

class CartGoShopListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartGoShopListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onClick(View view) {
        TabsFragment.getInstance().openHome();
    }
}
