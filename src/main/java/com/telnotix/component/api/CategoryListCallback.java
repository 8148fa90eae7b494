package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.hamster.model.CategoryModel;
import com.telnotix.hamster.model.ResponseStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills owner.categories from the "data" array and then notifies the handler with the status code,
 * or -1 when the request or its parsing failed.
 */
class CategoryListCallback extends RequestCallBack<String> {

	final CatalogRequestManager owner;
	final Handler handler;

	CategoryListCallback(CatalogRequestManager owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {

		JSONObject json;
		try {
			json = new JSONObject(info.result);
			// Shows the shared error toasts before the status is checked here.
			owner.handleStatus(json);
			ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
			if (status.getCode() == 1) {

				JSONArray list = json.optJSONArray("data");
				owner.categories.clear();
				if (list != null && list.length() > 0) {
					for (int i = 0; i < list.length(); i++) {
						// getJSONObject throws on a non-object entry, which ends the loop with the
						// list partly filled and a failure sent.
						JSONObject obj = list.getJSONObject(i);
						CategoryModel category = CategoryModel.parse(obj);
						owner.categories.add(category);
					}
				}
			}
			send(status.getCode());
		} catch (JSONException e) {
			e.printStackTrace();
			send(-1);
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		send(-1);
	}

	private void send(int code) {
		Message message = new Message();
		message.obj = ApiEndpoints.categoryList;
		message.what = code;
		handler.sendMessage(message);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
}
