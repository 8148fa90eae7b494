/*
 * Back-button listener for the cart screen: finishes ShoppingCartActivity and swaps the default
 * exit animation for the push-left pair.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import com.ecmoban.android.moban.R;

/**
 * 返回按钮点击事件
 */
class ShoppingCartBackClickListener implements View.OnClickListener {

	final ShoppingCartActivity activity;

    ShoppingCartBackClickListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// Must follow finish() to apply to this exit.
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
