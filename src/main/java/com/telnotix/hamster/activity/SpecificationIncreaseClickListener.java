/*
 * Plus button that raises the shared CartManager quantity by one, capped at activity.initialNum;
 * at the cap it shows the understock toast instead.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.CartManager;
import com.ecmoban.android.moban.R;

class SpecificationIncreaseClickListener implements View.OnClickListener {

	final SpecificationActivity activity;

	SpecificationIncreaseClickListener(SpecificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// quantity > initialNum - 1 means quantity >= initialNum. With initialNum 5, quantity 4
		// goes to 5, and at 5 the toast appears.
		if (CartManager.getInstance().quantity > activity.initialNum - 1) {
			Resources res = activity.getBaseContext().getResources();
			String understock = res.getString(R.string.understock);
			MessageToast mt = new MessageToast(activity, understock);
			mt.setGravity(Gravity.CENTER, 0, 0);
			mt.show();
		} else {
			CartManager.getInstance().quantity++;
			activity.editNumView.setText(String.valueOf(CartManager.getInstance().quantity));
		}
	}
}
