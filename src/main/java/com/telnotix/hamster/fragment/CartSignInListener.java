/*
 * Opens the login screen from the cart with a slide-in from the bottom. It does exactly what the
 * cart login listener does.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.LoginActivity;
import com.ecmoban.android.moban.R;

class CartSignInListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartSignInListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        this.fragment.startActivity(intent);
        // This call follows startActivity so the animation applies to the login screen as it
        // opens.
        this.fragment.getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    }
}
