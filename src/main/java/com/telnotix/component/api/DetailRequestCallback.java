package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.ShopInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the product detail request; on a success status it stores the parsed shop info on
 * the owner page before notifying the handler (what -1 when the request failed).
 */
class DetailRequestCallback extends RequestCallBack<String> {

	final AddressManager owner;
	final Handler handler;

	DetailRequestCallback(AddressManager owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// Dismissed before parsing so the dialog closes even when the body is not valid JSON.
		owner.progressDialog.dismiss();

		JSONObject json;
		ResponseStatus status;
		try {
			json = new JSONObject(info.result);
			status = ResponseStatus.fromJson(json.optJSONObject("status"));
			// Any status other than 1 sends no message here.
			if (status.getCode() == 1) {
				JSONObject jsonData = json.optJSONObject("data");
				owner.shopInfo = ShopInfoModel.parse(jsonData);
				Message message = new Message();
				message.obj = ApiEndpoints.SHOP_INFO;
				message.what = status.getCode();
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.progressDialog.dismiss();
		Message message = new Message();
		message.obj = ApiEndpoints.SHOP_INFO;
		message.what = -1;
		handler.sendMessage(message);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
}
