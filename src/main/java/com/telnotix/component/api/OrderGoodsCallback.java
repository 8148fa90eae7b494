package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.ORDER_GOODS_LIST;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces owner.orderGoods with the goods of one order and tells the handler ORDER_GOODS with the
 * status code.
 */
class OrderGoodsCallback extends RequestCallBack<String> {

	final OrderComponent owner;
	final Handler handler;

	OrderGoodsCallback(OrderComponent owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(info.result);
			owner.handleStatus(json);
			ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
			if (status.getCode() == 1) {
				owner.orderGoods.clear();
				JSONArray data = json.optJSONArray("data");
				if (data != null) {
					for (int i = 0; i < data.length(); i++) {
						owner.orderGoods.add(ORDER_GOODS_LIST.fromJson(data.getJSONObject(i)));
					}
				}
			}
			Message message = new Message();
			message.obj = ApiEndpoints.ORDER_GOODS;
			message.what = status.getCode();
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
