/*
 * Handles the reply to a first-page goods list request from GoodsListLoader.loadGoods, replacing
 * the loader's goodsList and pagination with what the server returned. On a successful reply or a
 * network failure it first closes the loader's dialog if this request showed it. It then tells the
 * given Handler with a Message whose obj is ApiEndpoints.GOODS_LIST and whose what is the status
 * code or -1.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telnotix.util.Logger;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.ResponseStatus;

class GoodsListCallback extends RequestCallBack<String> {
	final GoodsListLoader listOwner;
	final boolean showLoading;
	final Handler resultHandler;

	GoodsListCallback(GoodsListLoader m, boolean showLoading, Handler h) {
		this.listOwner = m;
		this.showLoading = showLoading;
		this.resultHandler = h;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {

		// Checking showLoading first keeps a request made without the dialog from closing the
		// loader's shared dialog.
		if (showLoading && listOwner.loadingDialog.isShowing())
			listOwner.loadingDialog.dismiss();
		try {
			JSONObject json = new JSONObject(info.result);

			ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
			
			// Pagination is stored before the status check, so it changes even when the code is
			// not 1 and no message is sent.
			listOwner.pagination = Pagination.fromJson(json.optJSONObject("paginated"));

			if (status.getCode() == 1) {

				JSONArray goods = json.optJSONArray("data");
				Logger.log("返回参数=="+json.toString());
				
				// Clearing before the loop makes the reply replace the list rather than add to it,
				// so a status-1 reply with no data array leaves goodsList empty.
				listOwner.goodsList.clear();
			

				if (goods != null && goods.length() > 0) {
					listOwner.goodsList.clear();
					for (int i = 0; i < goods.length(); i++) {
						GoodsItem item = GoodsItem.fromJson(goods.getJSONObject(i));
						listOwner.goodsList.add(item);
					}
				}

				
				Message msg = new Message();
				msg.obj = ApiEndpoints.GOODS_LIST;
				// Only status 1 reaches this point, so what is always 1 here.
				msg.what = status.getCode();
				resultHandler.sendMessage(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);

	}

	/**
	 * A network failure closes the dialog and tells the handler with what -1.
	 */
	@Override
	public void onFailure(HttpException error, String message) {
		if (showLoading && listOwner.loadingDialog.isShowing())
			listOwner.loadingDialog.dismiss();
		Message msg = new Message();
		msg.obj = ApiEndpoints.GOODS_LIST;
		msg.what = -1;
		resultHandler.sendMessage(msg);
	}

}
