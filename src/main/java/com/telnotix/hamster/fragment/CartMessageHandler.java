/*
 * Applies messages from the cart adapter to the cart fragment. A message can refresh the cart,
 * show the empty state, update the cart, or enable or disable the checkout button, and arg1 then
 * sets whether the button can be clicked.
 */
package com.telnotix.hamster.fragment;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.adapter.CartAdapter;

class CartMessageHandler extends Handler {
    final ShoppingCartFragment fragment;

    CartMessageHandler(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // The what checks are separate ifs, not else-if, so each one is tested on every message.
        if (message.what == CartAdapter.MSG_DELETE_CHECKED) {
            this.fragment.refreshCart();
        }
        if (message.what == CartAdapter.MSG_REFRESH_CHECK_ALL) {
            this.fragment.showEmpty();
        }
        if (message.what == CartAdapter.MSG_UPDATE_PRICE) {
            this.fragment.updateCart();
        }
        if (message.what == CartAdapter.MSG_DISABLE_SETTLE) {
            this.fragment.checkoutButton.setEnabled(false);
        }
        if (message.what == CartAdapter.MSG_ENABLE_SETTLE) {
            this.fragment.checkoutButton.setEnabled(true);
        }
        // arg1 is checked on every message, whatever its what code. Enabled state and clickability
        // are set separately, so the button can end up enabled but not clickable. Any arg1 other
        // than 8 or 7 leaves clickability as it was.
        if (message.arg1 == 8) {     // 不可点击
            this.fragment.checkoutButton.setClickable(false);
        } else if (message.arg1 == 7) {  // 可以点击
            this.fragment.checkoutButton.setClickable(true);
        }
    }
}
