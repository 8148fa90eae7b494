/*
 * Base for the API managers: it holds the Context, the device description in userInfo, and a list
 * of ResponseListeners. Subclasses build a JSON body, and post() adds device and session before
 * sending it as the form field "json". Callbacks pass the parsed reply to handleStatus, which
 * turns known error codes into toasts and clears the stored login on an expired session.
 * onResponse fans a reply out to every listener in turn.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.fragment.HomeFragment;
import com.telnotix.hamster.fragment.ShoppingCartFragment;
import com.telnotix.hamster.model.AppConfig;
import com.telnotix.hamster.model.ResponseListener;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.Session;
import com.telnotix.util.DeviceHelper;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnotix.config.ApiConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiBaseManager implements ResponseListener {

	public HttpUtils httpUtils;
	/**
	 * Object from AppConfig.getInstance(); its toJson() is what requests send as "device".
	 */
	public AppConfig userInfo;

	protected Context context;

	/**
	 * Filled only by handleStatus, and only on an expired session.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;

	/**
	 * Sets nothing, so context, httpUtils and userInfo stay null. post(), saveData and
	 * handleStatus all need the Context constructor instead.
	 */
	public ApiBaseManager() {

	}

	public ApiBaseManager(Context context) {
		this.context = context;
		httpUtils = new HttpUtils();

		userInfo = AppConfig.getInstance();
		// Device id, platform and app id are filled only when the app key, the app secret or the
		// device id is empty. Otherwise the values already in the AppConfig object are kept.
		if (TextUtils.isEmpty(userInfo.getAppKey()) || TextUtils.isEmpty(userInfo.getAppSecret())
				|| TextUtils.isEmpty(userInfo.getDeviceId())) {
			userInfo.setDeviceId(DeviceHelper.getDeviceId(this.context)); // 手机唯一id
			userInfo.setPlatform("android");
			userInfo.setAppId("1001");
		}
	}

	/**
	 * Adds device and session to json and posts it to the endpoint; the reply goes to callback.
	 */
	protected void post(String endpoint, JSONObject json, RequestCallBack<String> callback) {
		// json is changed in place: put replaces any "device" or "session" key the caller already
		// added.
		try {
			json.put("device", userInfo.toJson());
			json.put("session", Session.getInstance().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());
		// A new HttpUtils is made for each call; the httpUtils field is not used here.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + endpoint, params, callback);
	}

	/**
	 * Caches a raw response under key (SharedPreferences "dataCache").
	 */
	public void saveData(String json, String key) {
		context.getSharedPreferences("dataCache", Context.MODE_PRIVATE).edit().putString(key, json).commit();
	}

	protected void onPrepare() {
	}

	protected void onRelease() {
	}

	/**
	 * Reads "status" from a raw reply and shows the matching toast. Callbacks call it before
	 * sending their own handler message, so the login is already cleared when the caller is told.
	 */
	public void handleStatus(JSONObject json) {
		try {
			ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
			// Error code 100 is acted on only when the code is not 1.
			if (status.getCode() != 1) {
				// expired session: clear the stored login and reset the avatars
				if (status.getErrorCode() == 100) {
					preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
					preferencesEditor = preferences.edit();
					MessageToast messageToast = new MessageToast(context,
							context.getString(R.string.session_expires_tips));
					messageToast.setGravity(Gravity.CENTER, 0, 0);
					messageToast.show();
					preferencesEditor.putString("uid", "");
					preferencesEditor.putString("sid", "");
					preferencesEditor.commit();

					// Reading back right after commit gives the empty strings just written, so the
					// in-memory Session is logged out as well.
					Session.getInstance().uid = preferences.getString("uid", "");
					Session.getInstance().sid = preferences.getString("sid", "");

					// The HomeFragment and TelnoTixMainActivity avatars are used without a null
					// check, unlike the cart one, so both views must already exist when this runs.
					HomeFragment.avatarView.setImageResource(R.drawable.profile_no_avarta_icon);
					TelnoTixMainActivity.avatarView.setImageResource(R.drawable.profile_no_avarta_icon);
					if (ShoppingCartFragment.avatarView != null) {
						ShoppingCartFragment.avatarView.setImageResource(R.drawable.profile_no_avarta_icon);
					}
				}
			}
			// All eight strings are loaded on every call, a success included, before any code is
			// checked.
			Resources res = context.getResources();
			String delivery = res.getString(R.string.delivery);
			String collected = res.getString(R.string.collected);
			String understock = res.getString(R.string.understock);
			String been_used = res.getString(R.string.been_used);
			String submit_the_parameter_error = res.getString(R.string.submit_the_parameter_error);
			String failed = res.getString(R.string.failed);
			String purchase_failed = res.getString(R.string.purchase_failed);
			String no_shipping_information = res.getString(R.string.no_shipping_information);

			// These checks ignore status.getCode(), so a reply carrying one of these error codes
			// shows its toast even with code 1. Each code matches at most one check, so at most
			// one toast appears, and code 100 is not among them.
			if (status.getErrorCode() == 10001) {
				MessageToast messageToast = new MessageToast(context, delivery);
				messageToast.setGravity(Gravity.CENTER, 0, 0);
				messageToast.show();
			}
			if (status.getErrorCode() == 10007) {
				MessageToast messageToast = new MessageToast(context, collected);
				messageToast.setGravity(Gravity.CENTER, 0, 0);
				messageToast.show();
			}
			if (status.getErrorCode() == 10008) {
				MessageToast messageToast = new MessageToast(context, understock);
				messageToast.setGravity(Gravity.CENTER, 0, 0);
				messageToast.show();
			}
			if (status.getErrorCode() == 11) {
				MessageToast messageToast = new MessageToast(context, been_used);
				messageToast.setGravity(Gravity.CENTER, 0, 0);
				messageToast.show();
			}
			if (status.getErrorCode() == 101) {
				MessageToast messageToast = new MessageToast(context, submit_the_parameter_error);
				messageToast.setGravity(Gravity.CENTER, 0, 0);
				messageToast.show();
			}
			if (status.getErrorCode() == 8) {
				MessageToast messageToast = new MessageToast(context, failed);
				messageToast.setGravity(Gravity.CENTER, 0, 0);
				messageToast.show();
			}
			if (status.getErrorCode() == 14) {
				MessageToast messageToast = new MessageToast(context, purchase_failed);
				messageToast.setGravity(Gravity.CENTER, 0, 0);
				messageToast.show();
			}
			if (status.getErrorCode() == 10009) {
				MessageToast messageToast = new MessageToast(context, no_shipping_information);
				messageToast.setGravity(Gravity.CENTER, 0, 0);
				messageToast.show();
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Kept in the order added; addResponseListener uses equals to skip duplicates.
	 */
	protected ArrayList<ResponseListener> listeners = new ArrayList<ResponseListener>();

	public void addResponseListener(ResponseListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * Removing a listener that is not in the list does nothing.
	 */
	public void removeListener(ResponseListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onResponse(String api, JSONObject json, ResponseStatus status) throws JSONException {
		// Listeners run in the order they were added. One that adds or removes a listener during
		// this loop makes the for-each throw ConcurrentModificationException, and an exception
		// from any listener stops the rest.
		for (ResponseListener listener : listeners)
			listener.onResponse(api, json, status);
	}

}
