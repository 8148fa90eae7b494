/*
 * Each reply first dismisses the owner's loading dialog and passes the raw JSON to handleStatus.
 * On a status of 1 it rebuilds or extends the order list and replaces the pagination. It then
 * reports to the handler under ORDER_LIST.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.GOODORDER;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a page of orders into owner.orders (replacing them for the first page, appending for the
 * next ones) and the pagination, then tells the handler ORDER_LIST with the status code (-1 when the
 * request failed).
 */
class OrderListCallback extends RequestCallBack<String> {

	final OrderComponent owner;
	final Handler handler;
	final boolean append;

	OrderListCallback(OrderComponent owner, Handler handler, boolean append) {
		this.owner = owner;
		this.handler = handler;
		this.append = append;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// The dismissal comes first so the dialog closes even when the reply cannot be parsed.
		owner.loadingDialog.dismiss();
		try {
			JSONObject json = new JSONObject(info.result);
			owner.handleStatus(json);
			ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
			if (status.getCode() == 1) {
				// The first page replaces the list. Later pages are appended, so page two of five
				// orders grows a ten-order list to fifteen.
				if (!append) {
					owner.orders.clear();
				}
				JSONArray data = json.optJSONArray("data");
				// A missing data array leaves the list as it is, which is empty after the clear on
				// a first page.
				if (data != null) {
					for (int i = 0; i < data.length(); i++) {
						owner.orders.add(GOODORDER.fromJson(data.getJSONObject(i)));
					}
				}
				// The pagination is only replaced on success, so a failed page keeps the old
				// paging state.
				owner.pagination = Pagination.fromJson(json.optJSONObject("paginated"));
			}
			Message message = new Message();
			message.obj = ApiEndpoints.ORDER_LIST;
			message.what = status.getCode();
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.loadingDialog.dismiss();
		Message message = new Message();
		message.obj = ApiEndpoints.ORDER_LIST;
		// -1 marks a request with no reply, apart from any status code the server returns.
		message.what = -1;
		handler.sendMessage(message);
	}
}
