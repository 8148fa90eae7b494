/*
 * Generic reply handler for requests whose caller needs only a yes or no. It closes the given
 * dialog and, on status 1, sends the handler a message whose obj is the endpoint it was built
 * with.
 */
package com.telnotix.component.api;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.hamster.model.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for a request whose success needs no data, only a message to the handler (what -1 when
 * the request failed).
 */
class SimpleRequestCallback extends RequestCallBack<String> {

	final Dialog dialog;
	/**
	 * Used only as message.obj, so the handler can tell which request finished.
	 */
	final String endpoint;
	final Handler handler;

	SimpleRequestCallback(Dialog dialog, String endpoint, Handler handler) {
		this.dialog = dialog;
		this.endpoint = endpoint;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// Dismissed first, so the dialog closes even when parsing fails; dialog must not be null.
		dialog.dismiss();

		JSONObject json;
		ResponseStatus status;
		try {
			json = new JSONObject(info.result);
			status = ResponseStatus.fromJson(json.optJSONObject("status"));
			// A non-1 status or an unparsable reply sends no message, so the handler only ever
			// sees what 1 or -1.
			if (status.getCode() == 1) {
				Message message = new Message();
				message.obj = endpoint;
				message.what = status.getCode();
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dialog.dismiss();
		Message message = new Message();
		message.obj = endpoint;
		message.what = -1;
		handler.sendMessage(message);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
}
