/*
 * Handles API replies for the specification screen, matching msg.obj by reference against
 * ApiEndpoints constants and acting only when what == 1. A created cart item shows a success toast
 * and adds the shared quantity to the global cart count. Then activity.loaded decides the next
 * step: true loads addresses for checkout, false closes the screen. An address-list reply opens
 * BalanceActivity with the cart manager's recIds when an address exists, and AddAddressActivity
 * otherwise.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.CartManager;
import com.ecmoban.android.moban.R;

class SpecificationResultHandler extends Handler {

	final SpecificationActivity activity;

	SpecificationResultHandler(SpecificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj == ApiEndpoints.CART_CREATE) {
			if (msg.what == 1) {
				// 加入购物车成功
				MessageToast toast = new MessageToast(activity, R.string.add_to_cart_success);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// A count of 3 plus a quantity of 2 gives 5; the count is updated locally and not
				// fetched again.
				CartCountManager.getInstance().cartCount += CartManager.getInstance().quantity;
				toast.show();
				if (activity.loaded) {

					activity.dataManager.loadAddressList(activity.updateHandler);
				} else {

					activity.finish();
				}
			}
		} else if (msg.obj == ApiEndpoints.ADDRESS_LIST) {
			// 查询用户地址
			if (msg.what == 1) {
				if (activity.dataManager.addressList.size() > 0) {
					Intent intent = new Intent(activity, BalanceActivity.class);
					intent.putExtra("rec_ids", activity.cartManager.recIds);
					activity.startActivity(intent);
					de.greenrobot.event.EventBus.getDefault().post("refresh_price");
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					activity.finish();
				} else {
					// Without an address this screen stays open, so returning from
					// AddAddressActivity lands back here.
					Intent intent = new Intent(activity, AddAddressActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}
		}
	}
}
