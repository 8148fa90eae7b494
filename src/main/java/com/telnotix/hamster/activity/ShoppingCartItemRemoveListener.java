/*
 * Removes one cart row. It asks cartModel to delete that row's rec_id, with replies going to
 * activity.handler, then drops the same index from optionItems and redraws the adapter.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import com.telnotix.component.api.SettingsComponent;
import com.telnotix.hamster.adapter.CartAdapter;

class ShoppingCartItemRemoveListener implements CartAdapter.CartItemRemoveListener {
	
	final ShoppingCartActivity activity;
	
	ShoppingCartItemRemoveListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemRemove(View v, int index) {
		activity.cartModel.deleteGoods(activity.cartModel.goodsList.get(index).getRec_id(), activity.handler);
		// Relies on optionItems and goodsList sharing indexes; the local list is changed right
		// after the delete call returns, whatever the reply later says.
		SettingsComponent.getInstance().optionItems.remove(index);
		activity.cartAdapter.dataList = SettingsComponent.getInstance().optionItems;
		activity.cartAdapter.notifyDataSetChanged();
	}
}
