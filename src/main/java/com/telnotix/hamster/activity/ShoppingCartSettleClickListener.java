/*
 * Settle-button listener that starts checkout by asking addressModel for the address list, with
 * activity.handler receiving the reply.
 */
package com.telnotix.hamster.activity;

import android.view.View;

/**
 * 结算点击事件
 */
class ShoppingCartSettleClickListener implements View.OnClickListener {

	final ShoppingCartActivity activity;

    ShoppingCartSettleClickListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addressModel.loadAddressList( activity.handler);
	}
}
