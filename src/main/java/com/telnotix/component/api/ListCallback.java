/*
 * Receives one page of comments for CommentManager and closes the loading dialog on every reply.
 * On status code 1 it parses each element of data into a CommentItem, appends it to
 * component.comments, and replaces component.pagination from the paginated object.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.CommentItem;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListCallback extends RequestCallBack<String> {

	final CommentManager component;
	final Handler handler;

	ListCallback(CommentManager component, Handler handler) {
		this.component = component;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		// Dismissed before parsing, so the dialog closes even when the code is not 1 or the body
		// fails to parse.
		component.loadingDialog.dismiss();
		try {
			JSONObject jsonRoot = new JSONObject(result.result);
			ResponseStatus responseStatus = ResponseStatus
					.fromJson(jsonRoot.optJSONObject("status"));
			int code = responseStatus.getCode();

			if (code == 1) {
				JSONArray jsonArray = jsonRoot.optJSONArray("data");
				// A missing or empty data array adds nothing, yet pagination is still replaced and
				// the message still sent.
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// getJSONObject throws on an element that is not an object, which ends the
						// loop. Items parsed before it stay in the list, and no message is sent.
						CommentItem comment = CommentItem
								.parse(jsonArray.getJSONObject(i));
						component.comments.add(comment);
					}
				}
				component.pagination = Pagination.fromJson(jsonRoot
						.optJSONObject("paginated"));

				// The handler is told only when the status code is 1 (what -1 for an HTTP
				// failure); parse errors send nothing.
				Message msg = new Message();
				msg.obj = ApiEndpoints.COMMENT_LIST;
				msg.what = code;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		component.loadingDialog.dismiss();
		Message message = new Message();
		message.obj = ApiEndpoints.COMMENT_LIST;
		message.what = -1;
		handler.sendMessage(message);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
}
