package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import com.telnotix.util.Logger;
import com.telnotix.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks whether a phone number is registered and verifies an SMS code; the latest context-built
 * instance is kept as a static.
 */
public class AccountVerifyManager extends ApiBaseManager {

	Context context2;
	private static AccountVerifyManager instance;
	public HttpUtils http = new HttpUtils();

	private String type = "mobile";

	/**
	 * Built without a context, this leaves userInfo null, and checkRegistered and verifyCode then
	 * throw.
	 */
	public AccountVerifyManager() {
		super();
	}

	public AccountVerifyManager(Context context) {
		super(context);
		this.context2 = context;
		// Each new context-built instance replaces the static one, so getInstance returns the
		// latest, or null before any.
		instance = this;
	}

	/**
	 * Returns null until an instance has been built with a context.
	 */
	public static AccountVerifyManager getInstance() {
		return instance;
	}

	/**
	 * Uses the "mobile" type with the phone number as value; no session is sent, since the user is
	 * not logged in yet.
	 */
	public void checkRegistered(String cellphone, Handler handler) {
		String url = ApiEndpoints.registerCheck;
		JSONObject json = new JSONObject();
		try {
			json.put("device", userInfo.toJson());
			json.put("type", type);
			json.put("value", cellphone);
		} catch (JSONException e) {
		}
		Logger.info("传入参数：" + json.toString());
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + url, params, new RegisterCheckCallback(this, handler));
	}

	public void verifyCode(String cellphone, String verifyCode, Handler handler) {
		String url = ApiEndpoints.verifyCode;
		JSONObject json = new JSONObject();
		try {
			json.put("device", userInfo.toJson());
			json.put("type", type);
			json.put("value", cellphone);
			json.put("code", verifyCode);
		} catch (JSONException e) {
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + url, params, new VerifyCodeCallback(this, handler));
	}
}
