/*
 * Replaces owner.filters with the FilterModel entries of a filter-list reply. It tells the
 * handler, with what set to the status code and obj filterList, only when that code is 1.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.hamster.model.FilterModel;
import com.telnotix.hamster.model.ResponseStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FilterListCallback extends RequestCallBack<String> {

	final CatalogRequestManager owner;
	final Handler handler;

	FilterListCallback(CatalogRequestManager owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {

		JSONObject json;
		ResponseStatus status;
		try {
			json = new JSONObject(info.result);
			// The list is cleared before the status is checked. A reply with a failing status
			// therefore leaves filters empty and sends no message.
			owner.filters.clear();
			status = ResponseStatus.fromJson(json.optJSONObject("status"));
			if (status.getCode() == 1) {
				JSONArray list = json.optJSONArray("data");
				if (list != null && list.length() > 0) {
					for (int i = 0; i < list.length(); i++) {
						// A non-object entry throws here, leaving filters partly filled and no
						// message sent.
						JSONObject obj = list.getJSONObject(i);
						FilterModel filter = FilterModel.parse(obj);
						owner.filters.add(filter);
					}
				}

				Message message = new Message();
				message.obj = ApiEndpoints.filterList;
				message.what = status.getCode();
				handler.sendMessage(message);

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
