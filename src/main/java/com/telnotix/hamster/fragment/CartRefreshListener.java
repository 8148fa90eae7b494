/*
 * Asks the cart manager to reload the cart when clicked, passing null and false to refreshCart.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

class CartRefreshListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartRefreshListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.cartManager.refreshCart(null, false);
    }
}
