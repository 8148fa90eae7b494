/*
 * Handles the help list reply for HelpComponent. On status 1 it saves the whole reply through
 * saveData under the key helpData, keeps it as a string in helpJson, and rebuilds helpItems from
 * the data array. The dialog is dismissed in both onSuccess and onFailure without checking whether
 * it is showing, and results go to the Handler as a Message with obj ApiEndpoints.HELP.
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

import com.telnotix.hamster.model.HelpItem;
import com.telnotix.hamster.model.ResponseStatus;

class HelpListCallback extends RequestCallBack<String> {
	final HelpComponent helpOwner;
	final Handler resultHandler;
	
	HelpListCallback(HelpComponent h, Handler m){
		this.helpOwner = h;
		this.resultHandler = m;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> info) {
		helpOwner.loadingDialog.dismiss();

		try {
			JSONObject json = new JSONObject(info.result);
			ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));

			if (status.getCode() == 1) {
				// Saving and helpJson both happen before the items are parsed, so a JSONException
				// in the loop still leaves them updated, with helpItems partly filled and no
				// message sent.
				helpOwner.saveData(json.toString(), "helpData");

				JSONArray helps = json.optJSONArray("data");

				helpOwner.helpJson = json.toString();

				// The list is cleared even when data is missing, so a status-1 reply without items
				// leaves helpItems empty.
				helpOwner.helpItems.clear();
				if (helps != null && helps.length() > 0) {

					for (int i = 0; i < helps.length(); i++) {
						HelpItem item = HelpItem.fromJson(helps.getJSONObject(i));
						helpOwner.helpItems.add(item);
					}
				}
				
				// Sent only when status is 1 (what -1 for a failed request); parse errors send nothing.
				Message msg = new Message();
				msg.obj = ApiEndpoints.HELP;
				msg.what = status.getCode();
				resultHandler.sendMessage(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String message) {
		helpOwner.loadingDialog.dismiss();
		Message msg = new Message();
		msg.obj = ApiEndpoints.HELP;
		msg.what = -1;
		resultHandler.sendMessage(msg);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}

}
