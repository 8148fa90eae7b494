package com.telnotix.component.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.util.Logger;
import com.telnotix.hamster.model.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports what 1 when the code is accepted for an unregistered number and what 0 on failure, with
 * the server's text under "error_desc".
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
				// A success without "data" makes jsonData null and throws here, outside the
				// JSONException catch.
				int registered = jsonData.getInt("registered");
				// A registered value other than 0 sends no message, so the handler hears nothing.
				if (registered == 0) {
					message.what = 1;
					handler.sendMessage(message);
				} else {
					Logger.info("数据有误");
				}
			} else {
				Logger.info("验证失败");
				message.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("error_desc", status.getErrorDesc());
				message.setData(bundle);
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
