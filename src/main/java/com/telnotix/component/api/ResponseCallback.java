package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a reply to its manager's onResponse (which keeps the data and tells its listeners), then
 * tells the handler the endpoint with the status code (arg1 = error code), or -1 when the request failed.
 */
class ResponseCallback extends RequestCallBack<String> {

	final ApiBaseManager owner;
	final String endpoint;
	final Handler handler;

	ResponseCallback(ApiBaseManager owner, String endpoint, Handler handler) {
		this.owner = owner;
		this.endpoint = endpoint;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(info.result);
			owner.handleStatus(json);
			ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
			owner.onResponse(endpoint, json, status);
			sendMessage(status.getCode(), status.getErrorCode());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		sendMessage(-1, 0);
	}

	private void sendMessage(int what, int errorCode) {
		Message message = new Message();
		message.obj = endpoint;
		message.what = what;
		message.arg1 = errorCode;
		handler.sendMessage(message);
	}
}
