/*
 * Rebuilds SettingsComponent's four payment lists from the reply to loadPayments and posts no
 * handler message. On status code 1 all four lists are cleared, and every element of data.payment
 * is added to onlinePayments and sorted into the others. Any other code leaves the lists as they
 * were.
 */
package com.telnotix.component.api;

import com.telnotix.util.Logger;
import com.telnotix.hamster.model.PaymentItem;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentCallback extends RequestCallBack<String> {

	final SettingsComponent component;

	PaymentCallback(SettingsComponent component) {
		this.component = component;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		PaymentItem status;
		try {
			JSONObject jsonRoot = new JSONObject(result.result);
			ResponseStatus responseStatus = ResponseStatus.fromJson(jsonRoot
					.optJSONObject("status"));
			Logger.info("获取支付方式的返回值==" + jsonRoot.toString());
			int code = responseStatus.getCode();
			if (code == 1) {
				JSONObject jsonObject = jsonRoot.optJSONObject("data");
				component.onlinePayments.clear();
				component.enabledPayments.clear();
				component.disabledPayments.clear();
				component.rechargePayments.clear();
				JSONArray jsonArray = jsonObject.optJSONArray("payment");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						status = PaymentItem.parse(jsonArray.optJSONObject(i));
						component.onlinePayments.add(status);
						// Only the string "1" counts as enabled; any other value, null included,
						// puts the payment in disabledPayments.
						if ("1".equals(status.getEnabled())) {
							component.enabledPayments.add(status);
						} else {
							component.disabledPayments.add(status);
						}
						// A payment joins rechargePayments when its online-pay flag is not "1" and
						// its code is not pay_balance. For example, online pay "0" with any other
						// code qualifies, while pay_balance never does.
						if (!"1".equals(status.getOnlinePay())
								&& !"pay_balance".equals(status.getCode())) {
							Logger.info(status.getCode());
							component.rechargePayments.add(status);
						}
					}
					Logger.info("Rechargepaymentlist=="
							+ component.rechargePayments.size());
				}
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
