/*
 * Receives the server's reply to a comment post made by CommentManager.postComment and reads the
 * status object from the JSON body. When its code is 1, it posts a message tagged with the
 * comment-create endpoint to the caller's handler.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.util.Logger;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CommentCallback extends RequestCallBack<String> {
	final CommentManager component;
	final Handler handler;

	CommentCallback(CommentManager component, Handler handler) {
		this.component = component;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		Logger.info("=提交评论的返回值==========" + result.result);
		try {
			JSONObject jsonRoot = new JSONObject(result.result);
			ResponseStatus responseStatus = ResponseStatus.fromJson(jsonRoot
					.optJSONObject("status"));
			int code = responseStatus.getCode();

			// Any other code, a body that fails to parse, or an HTTP failure (onFailure does
			// nothing) sends no message, so the handler hears only of success, with what set to 1.
			if (code == 1) {
				Message msg = new Message();
				msg.obj = ApiEndpoints.COMMENT_CREATE;
				msg.what = code;
				handler.sendMessage(msg);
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
