/*
 * Receives the login reply on behalf of a LoginComponent, reading and writing that component's
 * public fields through owner. The loading dialog is dismissed first, on success and on failure
 * alike, and the parsed body is then passed to owner.handleStatus. On code 1 the session and user
 * are parsed and owner.user is replaced. The uid, sid, uname and level values are then committed
 * to the owner's preferences before the handler receives LOGIN with what 1. Error code 6 is
 * forwarded as what 6, and other errors send nothing.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.Session;
import com.telnotix.hamster.model.User;
import com.telnotix.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends RequestCallBack<String> {

    private final LoginComponent owner;
    private final Handler handler;

    LoginCallback(LoginComponent owner, Handler handler) {
        super();
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        // The dialog is dismissed before parsing, so it also closes when the body is not valid
        // JSON.
        owner.loadingDialog.dismiss();

		JSONObject json;
		try {
            json = new JSONObject(info.result);
            Logger.debug("登录的返回值==" + json.optJSONObject("status"));
            owner.handleStatus(json);
            ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
		    if (status.getCode() == 1) {
                JSONObject data = json.optJSONObject("data");
                Session session = Session.fromJson(data.optJSONObject("session"));
                owner.user = User.fromJson(data.optJSONObject("user"));
                owner.editor.putString("uid",session.uid);
                owner.editor.putString("sid",session.sid);
                owner.editor.putString("uname",owner.user.getName());
                owner.editor.putString("level",owner.user.getLevel());
                // commit writes synchronously, so the stored uid, sid, uname and level are already
                // in the preferences when the handler gets the message below.
                owner.editor.commit();
		    	final Message message = new Message();
                message.obj = ApiEndpoints.LOGIN;
                message.what = status.getCode();
                handler.sendMessage(message);
		    } else {
                if (status.getErrorCode() == 6) {
                    final Message message = new Message();
                    message.obj = ApiEndpoints.LOGIN;
                    message.what = status.getErrorCode();
                    handler.sendMessage(message);
                }
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failed request only closes the dialog; the handler receives no message.
        owner.loadingDialog.dismiss();
    }

}
