/*
 * Holds settings state shared across screens: the shop config, filled in by ConfigCallback, and
 * the payment lists, filled in by PaymentCallback. registerDeviceToken reports its result only
 * through DeviceTokenCallback's handler message. Each request method builds a JSON body, sends it
 * by POST as the form field json to the base URL plus its endpoint, and hands the reply to its
 * callback. The Context constructor records itself as the shared instance that getInstance
 * returns.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.telnotix.util.DeviceHelper;
import com.telnotix.util.Logger;
import com.telnotix.config.ApiConfig;
import com.telnotix.hamster.model.AppConfig;
import com.telnotix.hamster.model.PaymentItem;
import com.telnotix.hamster.model.Session;
import com.telnotix.hamster.model.ShopConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsComponent extends ApiBaseManager {
	public static ArrayList<HashMap<String, String>> cachedItems;
	/**
	 * Null until a SettingsComponent is built with a Context; each such construction replaces the
	 * one before.
	 */
	private static SettingsComponent instance = null;

	/*** 对象实例集合 */
	public ShopConfig config;
	public ArrayList<HashMap<String, String>> settingItems;
	public ArrayList<HashMap<String, Boolean>> switchItems;
	public ArrayList<HashMap<String, Boolean>> checkItems;
	public ArrayList<HashMap<String, Boolean>> toggleItems;
	/**
	 * PaymentCallback clears and refills the four payment lists together; onlinePayments holds
	 * every returned payment, and the rest are subsets of it.
	 */
	public ArrayList<PaymentItem> onlinePayments = new ArrayList<PaymentItem>();
	public ArrayList<PaymentItem> enabledPayments = new ArrayList<PaymentItem>();
	public ArrayList<PaymentItem> disabledPayments = new ArrayList<PaymentItem>();
	public ArrayList<PaymentItem> rechargePayments = new ArrayList<PaymentItem>();
	public ArrayList<HashMap<String, String>> optionItems;
	public ArrayList<HashMap<String, String>> extraItems = new ArrayList<HashMap<String, String>>();

	/**
	 * Does not record itself as the shared instance.
	 */
	public SettingsComponent() {
	}

	public SettingsComponent(Context context) {
		super(context);
		instance = this;
	}

	public static SettingsComponent getInstance() {
		return instance;
	}

	// 获取配置
	public void loadConfig(Handler handler) {
		String action = ApiEndpoints.CONFIG;
		Session session = Session.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("device", userInfo.toJson());
			json.put("session", session.toJson());
		} catch (JSONException e) {
		}
		// A JSONException above is swallowed, so the body may go out without device or session.
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + action, params,
				new ConfigCallback(this, action, handler));

	}

	// 获取支付方式
	public void loadPayments(Handler handler) {
		// Results are read from the payment lists once PaymentCallback has rebuilt them.
		String action = ApiEndpoints.PAYMENT;
		Session session = Session.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("device", userInfo.toJson());
			json.put("session", session.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + action, params,
				new PaymentCallback(this));
	}

	public void registerDeviceToken(Handler handler,final String deviceToken) {
		// The device object here is a fresh AppConfig with the device id, platform android and app
		// id 1001, not the inherited userInfo, and no session is sent.
		AppConfig appConfig = new AppConfig();
		appConfig.setDeviceId(DeviceHelper.getDeviceId(context));
		appConfig.setPlatform("android");
		appConfig.setAppId("1001");

		String action = ApiEndpoints.DEVICE_TOKEN;
		JSONObject json = new JSONObject();
		try {
			json.put("device", appConfig.toJson());
			// The token is left out when null or empty, so the request still goes out with the
			// device fields alone.
			if (!TextUtils.isEmpty(deviceToken)) {
				json.put("device_token", deviceToken);
			}
		} catch (JSONException e) {
		}
		Logger.debug("umengMessage===" + json.toString());
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + action, params,
				new DeviceTokenCallback(this,handler));
	}
}
