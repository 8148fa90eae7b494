/*
 * Handles a save-or-edit reply for an AddressManager. It dismisses the owner's progress dialog
 * and, on status 1, tells the handler which endpoint succeeded, choosing between them with the
 * owner's pendingSave flag.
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

class ModifyRequestCallback extends RequestCallBack<String> {

	final AddressManager owner;
	final Handler handler;

	ModifyRequestCallback(AddressManager owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// Dismissed before parsing, so the dialog closes even when the reply cannot be parsed;
		// progressDialog must not be null.
		owner.progressDialog.dismiss();

		JSONObject json;
		ResponseStatus status;
		try {
			json = new JSONObject(info.result);
			status = ResponseStatus.fromJson(json.optJSONObject("status"));
			// A non-1 status or a parse error sends no message and leaves pendingSave as it was.
			if (status.getCode() == 1) {
				Message message = new Message();
				// the pending flag is consumed once and picks which endpoint is reported
				if (owner.pendingSave) {
					// Example: with pendingSave true this reports editDetail and resets the flag.
					// The next success then reports saveDetail unless the owner sets the flag
					// again.
					message.obj = ApiEndpoints.editDetail;
					owner.pendingSave = false;
				} else {
					message.obj = ApiEndpoints.saveDetail;
				}
				message.what = status.getCode();
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
}
