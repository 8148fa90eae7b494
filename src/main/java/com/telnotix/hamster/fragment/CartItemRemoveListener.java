/*
 * Removes one row from the cart. It deletes the item through the cart manager, drops the matching
 * entry from the shared option list and then rebinds the adapter to that list.
 */
package com.telnotix.hamster.fragment;

import android.view.View;

import com.telnotix.component.api.SettingsComponent;
import com.telnotix.hamster.adapter.CartAdapter;

class CartItemRemoveListener implements CartAdapter.CartItemRemoveListener {
    final ShoppingCartFragment fragment;

    CartItemRemoveListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onItemRemove(View view, int position) {
        // The rec_id is read before anything is removed. The same position must index both
        // cartManager.goodsList and optionItems, or the wrong entry is dropped.
        this.fragment.cartManager.deleteGoods(this.fragment.cartManager.goodsList.get(position).getRec_id(), null);
        SettingsComponent.getInstance().optionItems.remove(position);
        // The adapter is pointed at the shared list again before notifyDataSetChanged so it
        // redraws from the list that just lost the entry.
        this.fragment.cartAdapter.dataList = SettingsComponent.getInstance().optionItems;
        this.fragment.cartAdapter.notifyDataSetChanged();
    }
}
