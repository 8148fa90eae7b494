/*
 * Closes the owner's progress dialog on every reply, success or failure. A status of 1 is reported
 * as what 1 with obj ApiEndpoints.updateAction.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.hamster.model.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the update request; it reports success, or what -1 when the request failed, with the
 * endpoint as message.obj.
 */
class UpdateRequestCallback extends RequestCallBack<String> {

	/**
	 * Only its progressDialog is used.
	 */
	final AddressManager owner;
	final Handler handler;

	UpdateRequestCallback(AddressManager owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// owner.progressDialog must be set before the request is sent, or this line throws before
		// the reply is read.
		owner.progressDialog.dismiss();

		JSONObject json;
		ResponseStatus status;
		try {
			json = new JSONObject(info.result);
			status = ResponseStatus.fromJson(json.optJSONObject("status"));
			// Any other status, or an unparsable reply, sends no message, so a caller waiting on
			// the handler hears nothing.
			if (status.getCode() == 1) {
				Message message = new Message();
				message.obj = ApiEndpoints.updateAction;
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
		message.obj = ApiEndpoints.updateAction;
		message.what = -1;
		handler.sendMessage(message);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
}
