/*
 * Opens the login screen from the cart with a slide-in from the bottom.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.LoginActivity;
import com.ecmoban.android.moban.R;

class CartLoginListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartLoginListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        this.fragment.startActivity(intent);
        // overridePendingTransition sets the animation for the activity just started, so it has to
        // come right after startActivity.
        this.fragment.getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    }
}
