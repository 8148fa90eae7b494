/*
 * Handles the add-to-cart click on the goods detail screen. A logged-out user is sent to the login
 * screen with a slide-up transition and a centered toast. A logged-in user's click goes to the
 * activity's addToCart.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;

class AddToCartClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;
    final Resources resources;

    AddToCartClickListener(GoodDetailActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        // An absent "uid" falls back to the default "", so a missing uid and an empty uid both
        // count as logged out.
        if (activity.preferences.getString("uid", "").equals("")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

            String to_login = resources.getString(R.string.no_login);
            MessageToast cartToast = new MessageToast(activity, to_login);
            cartToast.setGravity(Gravity.CENTER, 0, 0);
            cartToast.show();
        } else {
            activity.addToCart();
        }
    }
}
