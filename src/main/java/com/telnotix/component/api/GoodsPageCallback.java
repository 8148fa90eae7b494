/*
 * Handles the reply to a load-more request from GoodsListLoader.loadMoreGoods, adding the returned
 * items to the end of the loader's goodsList and replacing its pagination. Unlike
 * GoodsListCallback it never touches the loading dialog. It tells the Handler with obj
 * ApiEndpoints.GOODS_LIST and what set to the status code, or -1 on a network failure.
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

import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.ResponseStatus;

class GoodsPageCallback extends RequestCallBack<String>{
	final GoodsListLoader listOwner;
	final Handler resultHandler;
	
	GoodsPageCallback(GoodsListLoader m, Handler h){
		this.listOwner = m;
		this.resultHandler = h;
	}

	/**
	 * A failure tells the handler with what -1, so the load-more footer stops.
	 */
	@Override
	public void onFailure(HttpException error, String message) {
		Message msg = new Message();
		msg.obj = ApiEndpoints.GOODS_LIST;
		msg.what = -1;
		resultHandler.sendMessage(msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(info.result);

			ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
			
			// Pagination is replaced before the status check, so it changes even when the code is
			// not 1 and no message follows.
			listOwner.pagination = Pagination.fromJson(json.optJSONObject("paginated"));

			if (status.getCode() == 1) {

				JSONArray goods = json.optJSONArray("data");

				// There is no clear here: items go after those already held, and the next
				// loadMoreGoods counts them to pick its page.
				if (goods != null && goods.length() > 0) {
					for (int i = 0; i < goods.length(); i++) {
						GoodsItem item = GoodsItem.fromJson(goods.getJSONObject(i));
						listOwner.goodsList.add(item);
					}
				}
				
				Message msg = new Message();
				msg.obj = ApiEndpoints.GOODS_LIST;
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
}
