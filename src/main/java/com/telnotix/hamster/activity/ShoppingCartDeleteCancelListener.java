/*
 * Negative-button listener for the delete confirmation that ShoppingCartDeleteClickListener
 * builds; it only dismisses the dialog, so cart items and edit mode stay as they were.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import com.telnotix.component.view.ConfirmDialog;

class ShoppingCartDeleteCancelListener implements View.OnClickListener {
	
	final ShoppingCartDeleteClickListener deleteListener;
	final ConfirmDialog dialog;
	
	ShoppingCartDeleteCancelListener(ShoppingCartDeleteClickListener deleteListener, ConfirmDialog dialog){
		this.deleteListener = deleteListener;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
