/*
 * Sends every touch on the view it is attached to on to the cart's list view.
 */
package com.telnotix.hamster.fragment;

import android.view.MotionEvent;
import android.view.View;

class CartTouchListener implements View.OnTouchListener {
    final ShoppingCartFragment fragment;

    CartTouchListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning the list's result marks the event as consumed only when the list view handled
        // it.
        return this.fragment.listView.dispatchTouchEvent(motionEvent);
    }
}
