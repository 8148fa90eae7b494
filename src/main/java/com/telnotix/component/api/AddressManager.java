/*
 * Posts address and shop-info requests through ApiBaseManager, each with a callback that carries
 * the caller's handler. Delete and set-default share one body builder. onResponse rebuilds
 * addressList from a successful ADDRESS_LIST reply before the base handling runs.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.telnotix.common.AppResources;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.model.Address;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.ShopInfoModel;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's addresses (list, add, delete, make default) and the shop info (name, QR code).
 */
public class AddressManager extends ApiBaseManager {

	public LoadingDialog progressDialog;
	public ShopInfoModel shopInfo;
	public boolean pendingSave;
	public ArrayList<Address> addressList = new ArrayList<Address>();

	public AddressManager(Context context) {
		super(context);
		// Its loading text comes from AppResources, so it follows the language chosen in the app.
		progressDialog = LoadingDialog.createDialog(context);
		Resources res = AppResources.getResources(context);
		progressDialog.setLoadingText(res.getString(R.string.loading));
	}

	public void loadShopInfo(Handler handler) {
		// Shown before the request; only the callback can close it.
		progressDialog.show();
		post(ApiEndpoints.SHOP_INFO, new JSONObject(), new DetailRequestCallback(this, handler));
	}

	public void loadAddressList(Handler handler) {
		post(ApiEndpoints.ADDRESS_LIST, new JSONObject(), new ResponseCallback(this, ApiEndpoints.ADDRESS_LIST, handler));
	}

	public void deleteAddress(String addressId, Handler handler) {
		sendAddress(ApiEndpoints.ADDRESS_DELETE, addressId, handler);
	}

	public void setDefaultAddress(String addressId, Handler handler) {
		sendAddress(ApiEndpoints.ADDRESS_SET_DEFAULT, addressId, handler);
	}

	private void sendAddress(String endpoint, String addressId, Handler handler) {
		JSONObject json = new JSONObject();
		try {
			// The body is {"address_id": id}; a JSON error is only logged and the request is still
			// posted.
			json.put("address_id", addressId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(endpoint, json, new ResponseCallback(this, endpoint, handler));
	}

	public void addAddress(String consignee, String mobile, String address, Handler handler) {
		JSONObject json = new JSONObject();
		try {
			// A null argument removes the key, so the server gets no field for it.
			json.put("consignee", consignee);
			json.put("mobile", mobile);
			json.put("address", address);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(ApiEndpoints.ADDRESS_ADD, json, new ResponseCallback(this, ApiEndpoints.ADDRESS_ADD, handler));
	}

	@Override
	public void onResponse(String api, JSONObject json, ResponseStatus status) throws JSONException {
		// Reference comparison works because ResponseCallback passes back the same constant; code
		// 1 marks success.
		if (api == ApiEndpoints.ADDRESS_LIST && status.getCode() == 1) {
			// Cleared before refilling, so each reload replaces the list; a reply without "data"
			// leaves it empty.
			addressList.clear();
			JSONArray data = json.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				addressList.add(Address.fromJson(data.getJSONObject(i)));
			}
		}
		super.onResponse(api, json, status);
	}
}
