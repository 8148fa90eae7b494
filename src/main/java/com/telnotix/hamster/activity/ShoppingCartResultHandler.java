/*
 * Dispatches API replies for the cart screen, matching msg.obj against ApiEndpoints constants,
 * with what == 1 marking success. An address-list reply sends checkout either to adding an address
 * or to BalanceActivity. A cart-list reply ends the pull refresh and redraws the cart, and update
 * or delete replies reload the cart.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.hamster.model.ResponseStatus;
import com.ecmoban.android.moban.R;

import org.json.JSONException;

class ShoppingCartResultHandler extends Handler {
	
	final ShoppingCartActivity activity;

	ShoppingCartResultHandler(ShoppingCartActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		// == compares identity, so msg.obj must be the same constant object, not an equal copy.
		if (msg.obj == ApiEndpoints.ADDRESS_LIST) {
			if (msg.what == 1) {
				// With no saved address the user goes to AddAddressActivity first; otherwise the
				// goods list goes to BalanceActivity with request code 1.
				if (activity.addressModel.addressList.size() == 0) {
					Intent intent = new Intent(activity, AddAddressActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}else{
					Intent intent = new Intent(activity, BalanceActivity.class);
					intent.putExtra("good_list", activity.cartModel.goodsList);
					activity.startActivityForResult(intent, 1);
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}
		} else if (msg.obj == ApiEndpoints.CART_LIST) {
			if (msg.what == 1) {
				activity.listView.stopRefresh();
				activity.listView.setRefreshTime();
				activity.onCartLoaded();
				ResponseStatus rs = null;
				try {
					rs = ResponseStatus.fromJson(activity.cartModel.responseJson.optJSONObject("status"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Error code 100 shows the empty cart; a status that cannot be parsed leaves rs null.
				if (rs != null && rs.getErrorCode() == 100) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.cartLayout.setVisibility(View.GONE);
					activity.bottomLayout.setVisibility(View.GONE);
				}
			}
			// Runs even when what is not 1, so the shared cart count follows cartModel.goodsCount
			// on every cart-list reply.
			CartCountManager.getInstance().cartCount = activity.cartModel.goodsCount;
		} else if (msg.obj == ApiEndpoints.CART_UPDATE) {
			if (msg.what == 1) {
				// 修改商品数量
				activity.reloadCart();
			}
		} else if (msg.obj == ApiEndpoints.CART_DELETE) {
			if (msg.what == 1) {
				activity.reloadCart();
				// An empty optionItems after a delete disables the edit text view and hides the
				// list.
				if (SettingsComponent.getInstance().optionItems.size() == 0) {
					activity.editTextView.setEnabled(false);
					activity.listView.setVisibility(View.GONE);
				}
			}
		}
	}
}
