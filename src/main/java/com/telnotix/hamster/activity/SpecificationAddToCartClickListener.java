/*
 * Add-to-cart button on the specification screen. With no stored uid it opens LoginActivity, shows
 * the no_login toast and finishes. Otherwise it collects the spec ids from the shared CartManager.
 * It then asks the activity's cartManager to add the good with the shared quantity, and replies go
 * to updateHandler.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.CartManager;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

class SpecificationAddToCartClickListener implements View.OnClickListener {
	
	final SpecificationActivity activity;
	final Intent intent;

	SpecificationAddToCartClickListener(SpecificationActivity activity, Intent intent){
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public void onClick(View v) {
		// A missing "uid" reads as the empty default, so it counts as logged out, the same as an
		// empty value.
		if (activity.preferences.getString("uid", "").equals("")) {
			Intent login = new Intent(activity, LoginActivity.class);
			activity.startActivity(login);
			activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			String no_login = activity.getResources().getString(R.string.no_login);
			MessageToast mt = new MessageToast(activity, no_login);
			mt.setGravity(Gravity.CENTER, 0, 0);
			mt.show();
			activity.finish();
		} else {
			ArrayList<Integer> list = new ArrayList<Integer>();
			// Selected specs with ids 12 and 15 give the list [12, 15]; with no selections the
			// list is empty.
			for (int i = 0; i < CartManager.getInstance().specList.size(); i++) {
				list.add(CartManager.getInstance().specList.get(i).getSpecId());
			}
			// A missing "goodid" extra is sent as 0.
			activity.cartManager.addToCart(intent.getIntExtra("goodid", 0), list, CartManager.getInstance().quantity
					, activity.updateHandler);
		}
	}
}
