/*
 * Handles the reply to SettingsComponent.loadConfig. On status code 1 it parses the data object
 * into component.config, opens AppOutActivity when the config's out mode is 1, and calls
 * component.onResponse with the endpoint key and the whole reply. It then posts a message tagged
 * with the config endpoint to the handler. Other codes, parse errors and HTTP failures change
 * nothing and send nothing.
 */
package com.telnotix.component.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telnotix.util.Logger;
import com.telnotix.hamster.activity.AppOutActivity;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.ShopConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigCallback extends RequestCallBack<String> {

	final SettingsComponent component;
	/**
	 * The endpoint name supplied by loadConfig, passed on to onResponse.
	 */
	final String key;
	final Handler handler;

	ConfigCallback(SettingsComponent component, String key,Handler handler) {
		this.component = component;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		Logger.info("getConfig的返回值======" + result.result);
		try {
			JSONObject jsonRoot = new JSONObject(result.result);
			ResponseStatus responseStatus = ResponseStatus.fromJson(jsonRoot.optJSONObject("status"));
			int code = responseStatus.getCode();
			if (code == 1) {
				JSONObject jsonObject = jsonRoot.optJSONObject("data");
				component.config = ShopConfig.parse(jsonObject);
				// Starting AppOutActivity does not end this method, so onResponse and the handler
				// message still follow.
				if (component.config.getOutMode() == 1) {
					final Intent intent = new Intent(component.context, AppOutActivity.class);
					intent.putExtra("flag", 1);
					component.context.startActivity(intent);
				}
				// onResponse runs before the handler message, so anything it sets is ready
				// when the handler reacts.
				component.onResponse(key, jsonRoot, responseStatus);
				
				Message msg = new Message();
				msg.obj = ApiEndpoints.CONFIG;
				msg.what = code;
				handler.sendMessage(msg);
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
