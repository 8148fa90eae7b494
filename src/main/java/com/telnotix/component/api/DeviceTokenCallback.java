/*
 * Passes the status code from the device-token registration reply to the handler, in a message
 * tagged with the device-token endpoint.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.util.Logger;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceTokenCallback extends RequestCallBack<String> {

	final SettingsComponent component;
	final Handler handler;

	DeviceTokenCallback(SettingsComponent component, Handler handler) {
		this.component = component;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		try {
			Logger.debug("device_token返回值==" + result.result);
			JSONObject jsonRoot = new JSONObject(result.result);
			ResponseStatus status = ResponseStatus.fromJson(jsonRoot
					.optJSONObject("status"));
			Message msg = new Message();
			msg.obj = ApiEndpoints.DEVICE_TOKEN;
			// Unlike the other callbacks there is no check for code 1, so any code reaches the
			// handler, which must tell success from failure itself. A parse error or an HTTP
			// failure sends nothing.
			msg.what = status.getCode();
			handler.sendMessage(msg);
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
