/*
 * Drives the phone-number sign-up flow against the API. checkRegistered and verifyCode post the
 * number (and the code) with the device description through the http field, and their callbacks
 * report back to the caller's Handler. register and changePassword go through post(), which also
 * adds the session, with a ResponseCallback keyed by the endpoint. onResponse stores the new login
 * for a successful registration, then passes every reply on to the listeners. getInstance returns
 * the object most recently built with a Context.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import com.telnotix.util.Logger;
import com.telnotix.config.ApiConfig;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.Session;
import com.telnotix.hamster.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountVerifyManager extends ApiBaseManager {

	/**
	 * Set by each Context constructor call, so it refers to the latest such instance; it stays
	 * null if only the no-argument constructor has run.
	 */
	private static AccountVerifyManager instance;
	public HttpUtils http = new HttpUtils();

	/**
	 * Sent as "type" with every send-code and verify-code request; nothing in this class changes
	 * it.
	 */
	private String type = "mobile";

	/**
	 * Leaves userInfo and context null, because the base no-argument constructor sets nothing, and
	 * does not set instance. The request methods therefore need an object from the Context
	 * constructor.
	 */
	public AccountVerifyManager() {
		super();
	}

	public AccountVerifyManager(Context context) {
		super(context);
		instance = this;
	}

	public static AccountVerifyManager getInstance() {
		return instance;
	}

	/**
	 * Posts the number with the device description but, unlike post(), with no session.
	 * RegisterCheckCallback turns the reply's registered flag into the handler message.
	 */
	public void checkRegistered(String cellphone, Handler handler) {
		String url = ApiEndpoints.SEND_CODE;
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

	/**
	 * Same body as checkRegistered plus "code". VerifyCodeCallback reports success only when the
	 * code is accepted and the number is not yet registered.
	 */
	public void verifyCode(String cellphone, String verifyCode, Handler handler) {
		String url = ApiEndpoints.VERIFY_CODE;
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

	/**
	 * Registers the verified mobile number as user name; the reply logs the new user in.
	 */
	public void register(String name, String password, Handler handler) {
		JSONObject json = new JSONObject();
		try {
			json.put("name", name);
			json.put("password", password);
		} catch (JSONException e) {
		}
		post(ApiEndpoints.REGISTER, json, new ResponseCallback(this, ApiEndpoints.REGISTER, handler));
	}

	/**
	 * Goes through post(), so the current session is sent along with both passwords.
	 */
	public void changePassword(String oldPassword, String newPassword, Handler handler) {
		JSONObject json = new JSONObject();
		try {
			json.put("old_password", oldPassword);
			json.put("new_password", newPassword);
		} catch (JSONException e) {
		}
		post(ApiEndpoints.CHANGE_PASSWORD, json, new ResponseCallback(this, ApiEndpoints.CHANGE_PASSWORD, handler));
	}

	/**
	 * A registration stores the new user's session like a login; a refused registration or
	 * password change shows the server's reason.
	 */
	@Override
	public void onResponse(String api, JSONObject json, ResponseStatus status) throws JSONException {
		// api is compared with ==, so only the very String object ApiEndpoints.REGISTER matches;
		// register() passes that constant to its ResponseCallback.
		if (status.getCode() == 1 && api == ApiEndpoints.REGISTER) {
			JSONObject data = json.optJSONObject("data");
			Session session = Session.fromJson(data.optJSONObject("session"));
			User user = User.fromJson(data.optJSONObject("user"));
			// These are the same "userInfo" keys that handleStatus blanks on an expired session.
			// commit writes them synchronously before the listeners run.
			SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
			editor.putString("uid", session.uid);
			editor.putString("sid", session.sid);
			editor.putString("uname", user.getName());
			editor.putString("level", user.getLevel());
			editor.commit();
		} else if (status.getCode() != 1 && !TextUtils.isEmpty(status.getErrorDesc())) {
			MessageToast toast = new MessageToast(context, status.getErrorDesc());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		// Listeners are notified for every reply, whatever its status or api.
		super.onResponse(api, json, status);
	}
}
