/*
 * Opens the main activity's navigation drawer from the cart. It reaches the drawer through the
 * activity's static drawer field, not through the fragment.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

import com.telnotix.hamster.activity.TelnoTixMainActivity;

class CartMenuOpenListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartMenuOpenListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onClick(View view) {
        TelnoTixMainActivity.drawer.open();
    }
}
