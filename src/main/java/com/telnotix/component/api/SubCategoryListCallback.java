/*
 * Replaces owner.subCategories with the parsed entries of a sub-category reply, then sends the
 * handler a message with what 1 and obj subCategoryList. Unlike CategoryListCallback it does not
 * pass the reply to handleStatus, so no status toast or session reset happens here.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.SubCategoryModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubCategoryListCallback extends RequestCallBack<String> {

	final CatalogRequestManager owner;
	final Handler handler;

	SubCategoryListCallback(CatalogRequestManager owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		JSONObject json;
		ResponseStatus status;
		try {
			json = new JSONObject(info.result);
			status = ResponseStatus.fromJson(json.optJSONObject("status"));
			if (status.getCode() == 1) {

				JSONArray list = json.optJSONArray("data");
				// Cleared only after a status of 1, so a failing status keeps the previous
				// sub-categories and sends no message.
				owner.subCategories.clear();
				if (list != null && list.length() > 0) {
					for (int i = 0; i < list.length(); i++) {
						// A non-object entry throws, leaving the list partly filled and no message
						// sent.
						JSONObject obj = list.getJSONObject(i);
						SubCategoryModel subCategory = SubCategoryModel.parse(obj);
						owner.subCategories.add(subCategory);
					}
				}

				Message message = new Message();
				message.obj = ApiEndpoints.subCategoryList;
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
