/*
 * Interprets the reply to the send-code request made by AccountVerifyManager.checkRegistered.
 * After handleStatus has shown any generic error toast, it sends the handler a message with obj
 * ApiEndpoints.SEND_CODE. Its what encodes the data.registered flag, a failing status, or a failed
 * request.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.util.Logger;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports what.obj = registerCheck with what 1 for registered, 0 for not registered, 2 for a
 * failed status and -1 for a failed request.
 */
class RegisterCheckCallback extends RequestCallBack<String> {

	final AccountVerifyManager owner;
	final Handler handler;

	RegisterCheckCallback(AccountVerifyManager owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Logger.info("注册信息返回值(原始值)==" + responseInfo.result);

		JSONObject json;
		try {
			json = new JSONObject(responseInfo.result);
			Logger.info("注册信息返回值（JSON）==" + json.toString());
			// Runs before any message is sent, so on an expired session the stored login is
			// cleared first. A failing status can then show both a generic toast from handleStatus
			// and the server's description further down.
			owner.handleStatus(json);
			ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
			Message message = new Message();
			message.obj = ApiEndpoints.SEND_CODE;
			if (status.getCode() == 1) {
				JSONObject jsonData = json.optJSONObject("data");
				// With status 1 but no "data" object, nothing is sent to the handler. A missing or
				// non-integer "registered" throws and also sends nothing.
				if (json.optJSONObject("data") != null) {
					int registered = jsonData.getInt("registered");
					// Any value other than 1, such as 2, counts as not registered.
					if (registered == 1) {
						message.what = 1;
					} else {
						message.what = 0;
					}
					handler.sendMessage(message);
				} else {
					Logger.info("注册信息返回值错误");
				}
			} else {
				message.what = 2;
				handler.sendMessage(message);
				Logger.info("获取验证码异常");

				// owner.context is reachable because it is protected and this class shares its
				// package.
				MessageToast messageToast = new MessageToast(owner.context, status.getErrorDesc());
				messageToast.setGravity(Gravity.CENTER, 0, 0);
				messageToast.show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException e, String s) {
		Message message = new Message();
		message.obj = ApiEndpoints.SEND_CODE;
		message.what = -1;
		handler.sendMessage(message);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}

}
