/*
 * Switches to the home tab through the TabsFragment singleton. It is the same action as the
 * go-shopping button.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

class CartTabsListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartTabsListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onClick(View view) {
        TabsFragment.getInstance().openHome();
    }
}
