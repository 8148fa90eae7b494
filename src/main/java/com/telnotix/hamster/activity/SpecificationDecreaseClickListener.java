/*
 * Minus button that lowers the shared CartManager quantity by one and shows it in editNumView,
 * never below 1: at quantity 1 the test 1 - 1 > 0 fails and nothing changes.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import com.telnotix.hamster.adapter.CartManager;

class SpecificationDecreaseClickListener implements View.OnClickListener {
	
	final SpecificationActivity activity;
	
	SpecificationDecreaseClickListener(SpecificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (CartManager.getInstance().quantity - 1 > 0) {
			CartManager.getInstance().quantity--;
			activity.editNumView.setText(String.valueOf(CartManager.getInstance().quantity));
		}
	}
}
