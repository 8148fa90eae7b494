/*
 * Click listener that closes ShippingActivity through finish(); it sets no result itself.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class ShippingFinishClickListener implements View.OnClickListener {

	final ShippingActivity activity;

    ShippingFinishClickListener(ShippingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
