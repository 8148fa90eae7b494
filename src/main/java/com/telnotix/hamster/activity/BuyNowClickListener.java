/*
 * Handles the buy-now click like the add-to-cart click, except that the logged-in path also sets
 * the activity's buyNow flag. GoodDetailHandler reads that flag when the cart-create reply arrives
 * and continues to checkout instead of showing a toast.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.ecmoban.android.moban.R;
import com.telnotix.component.view.MessageToast;

class BuyNowClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;
    final Resources resources;

    BuyNowClickListener(GoodDetailActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.preferences.getString("uid", "").equals("")) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

            String to_login = this.resources.getString(R.string.no_login);
            MessageToast cartToast = new MessageToast(this.activity, to_login);
            cartToast.setGravity(Gravity.CENTER, 0, 0);
            cartToast.show();
        } else {
            this.activity.addToCart();
            // The flag is set after addToCart is called, so it must be in place before the
            // CART_CREATE reply reaches GoodDetailHandler.
            this.activity.buyNow = true;
        }
    }
}
