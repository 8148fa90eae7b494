/*
 * Each request posts a JSON body through the base post helper, with a ResponseCallback naming its
 * endpoint. Replies come back through onResponse, which keeps the recharge id or the history
 * before the base class handles them.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.telnotix.hamster.model.PaymentItem;
import com.telnotix.hamster.model.RechargeRecord;
import com.telnotix.hamster.model.ResponseStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purse money requests: recharge, withdrawal and the history of both.
 */
public class RechargeManager extends ApiBaseManager {

	/**
	 * Holds the last history page loaded; each successful history reply replaces it fully.
	 */
	public ArrayList<RechargeRecord> records = new ArrayList<RechargeRecord>();
	/** Id of the recharge just created, paid as an order by ChoosePayActivity. */
	public int rechargeId;

	public RechargeManager(Context context) {
		super(context);
	}

	public void withdraw(Handler handler, String amount, String note) {
		JSONObject json = new JSONObject();
		try {
			json.put("amount", amount);
			json.put("note", note);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Nothing is stored for a withdrawal; its reply only reaches the base onResponse and the
		// handler.
		post(ApiEndpoints.WITHDRAW, json, new ResponseCallback(this, ApiEndpoints.WITHDRAW, handler));
	}

	public void recharge(Handler handler, String amount, PaymentItem payment) {
		JSONObject json = new JSONObject();
		try {
			json.put("amount", amount);
			// The chosen payment's id is sent as pay_id.
			json.put("pay_id", payment.getPayId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(ApiEndpoints.ACCOUNT_RECHARGE, json, new ResponseCallback(this, ApiEndpoints.ACCOUNT_RECHARGE, handler));
	}

	public void loadRechargeHistory(Handler handler) {
		post(ApiEndpoints.RECHARGE_HISTORY, new JSONObject(),
				new ResponseCallback(this, ApiEndpoints.RECHARGE_HISTORY, handler));
	}

	@Override
	public void onResponse(String api, JSONObject json, ResponseStatus status) throws JSONException {
		if (status.getCode() == 1) {
			// A successful recharge stores recharge_id, and optInt gives 0 when the key is absent.
			if (api == ApiEndpoints.ACCOUNT_RECHARGE) {
				rechargeId = json.optJSONObject("data").optInt("recharge_id");
			} else if (api == ApiEndpoints.RECHARGE_HISTORY) {
				// The list is cleared before filling, so repeated loads do not duplicate records.
				records.clear();
				JSONArray data = json.optJSONArray("data");
				// The null check is in the loop condition, so a reply without a data array leaves
				// the list empty.
				for (int i = 0; data != null && i < data.length(); i++) {
					records.add(RechargeRecord.fromJson(data.getJSONObject(i)));
				}
			}
		}
		// The base handling runs for every endpoint and status code, and only after this manager
		// has stored its data.
		super.onResponse(api, json, status);
	}
}
