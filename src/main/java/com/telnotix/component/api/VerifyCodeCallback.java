/*
 * Interprets the reply to AccountVerifyManager.verifyCode and reports to the handler with obj
 * ApiEndpoints.VERIFY_CODE. The message is either a bare success or a failure carrying a text in
 * its data Bundle. handleStatus sees the reply first, so generic error toasts and the
 * expired-session logout happen before the message is sent.
 */
package com.telnotix.component.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.util.Logger;
import com.telnotix.hamster.model.ResponseStatus;
import com.ecmoban.android.moban.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports what 1 when the code is accepted for an unregistered number and what 0 on failure, with
 * the server's text (or the app's own for a registered number or a failed request) under "error_desc".
 */
class VerifyCodeCallback extends RequestCallBack<String> {

	final AccountVerifyManager owner;
	final Handler handler;

	VerifyCodeCallback(AccountVerifyManager owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		JSONObject json;
		try {
			Logger.info("注册信息==" + responseInfo.result);
			json = new JSONObject(responseInfo.result);
			owner.handleStatus(json);
			ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
			Message message = new Message();
			message.obj = ApiEndpoints.VERIFY_CODE;
			if (status.getCode() == 1) {
				JSONObject jsonData = json.optJSONObject("data");
				// A missing or non-integer "registered" throws here, and the catch sends no
				// message.
				int registered = jsonData.getInt("registered");
				// Here registered 0 is the success case; any other value is reported as a failure
				// with the app's already-registered text.
				if (registered == 0) {
					message.what = 1;
					handler.sendMessage(message);
				} else {
					Logger.info("数据有误");
					sendError(message, owner.context.getString(R.string.getcode_attention_registed));
				}
			} else {
				Logger.info("验证失败");
				// The description may be null or empty; it goes into the Bundle as it is.
				sendError(message, status.getErrorDesc());

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Message message = new Message();
		message.obj = ApiEndpoints.VERIFY_CODE;
		sendError(message, owner.context.getString(R.string.check_the_network));
	}

	/**
	 * Shared by the three failure paths: the caller sets obj first, and this fills in what and the
	 * Bundle.
	 */
	private void sendError(Message message, String errorDesc) {
		message.what = 0;
		Bundle bundle = new Bundle();
		bundle.putString("error_desc", errorDesc);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
}
