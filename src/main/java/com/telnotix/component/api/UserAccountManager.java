/*
 * Each load posts through the base helper with a ResponseCallback. onResponse stores the data for
 * that endpoint before the base handling runs. The static instance is whichever manager was
 * constructed last.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.telnotix.hamster.model.PurseInfo;
import com.telnotix.hamster.model.RedPaperItem;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's account: user info, purse and red papers; the latest instance built with
 * a Context is shared.
 */
public class UserAccountManager extends ApiBaseManager {

	/**
	 * Overwritten by each constructor call and null until the first one.
	 */
	private static UserAccountManager instance;

	public User user;
	public PurseInfo purseInfo;
	public ArrayList<RedPaperItem> redPapers = new ArrayList<RedPaperItem>();
	/**
	 * A Pref reads preferences through the outer manager's context, so it only works through an
	 * existing manager.
	 */
	public Pref pref = new Pref();

	/**
	 * The user's member level, read where goods show a price per level (attr_id).
	 */
	public class Pref {
		public String getSelectedAttrId() {
			// Reads "level" from the private "userInfo" preferences and returns an empty string
			// when it was never stored.
			return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("level", "");
		}
	}

	public UserAccountManager(Context context) {
		super(context);
		// A later construction replaces the shared instance, and earlier holders keep the old
		// object.
		instance = this;
	}

	/**
	 * Returns null if no manager has been built yet.
	 */
	public static UserAccountManager getInstance() {
		return instance;
	}

	public void loadPurseInfo(Handler handler) {
		post(ApiEndpoints.PURSE_INFO, new JSONObject(), new ResponseCallback(this, ApiEndpoints.PURSE_INFO, handler));
	}

	public void loadUserInfo(Handler handler) {
		post(ApiEndpoints.USER_INFO, new JSONObject(), new ResponseCallback(this, ApiEndpoints.USER_INFO, handler));
	}

	public void loadRedPapers(Handler handler) {
		post(ApiEndpoints.RED_PAPER_LIST, new JSONObject(),
				new ResponseCallback(this, ApiEndpoints.RED_PAPER_LIST, handler));
	}

	public void addRedPaper(String code, Handler handler) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Adding a red paper stores nothing here; callers reload the list to see it.
		post(ApiEndpoints.RED_PAPER_ADD, json, new ResponseCallback(this, ApiEndpoints.RED_PAPER_ADD, handler));
	}

	@Override
	public void onResponse(String api, JSONObject json, ResponseStatus status) throws JSONException {
		// Only a status of 1 replaces stored data, so a failed reply keeps the previous user,
		// purse and list.
		if (status.getCode() == 1) {
			if (api == ApiEndpoints.PURSE_INFO) {
				purseInfo = PurseInfo.fromJson(json.optJSONObject("data"));
			} else if (api == ApiEndpoints.USER_INFO) {
				user = User.fromJson(json.optJSONObject("data"));
			} else if (api == ApiEndpoints.RED_PAPER_LIST) {
				// The list is cleared before filling so repeated loads do not duplicate items.
				redPapers.clear();
				JSONArray data = json.optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					redPapers.add(RedPaperItem.fromJson(data.getJSONObject(i)));
				}
			}
		}
		// The base handling runs for every endpoint and status, after this manager has stored its
		// data.
		super.onResponse(api, json, status);
	}
}
