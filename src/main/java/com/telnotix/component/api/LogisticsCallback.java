/*
 * Turns a LOGISTICS reply into the owner's company, number and status fields. It then sends
 * exactly one handler message per reply, whether it parsed, failed to parse or never arrived.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.hamster.model.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of LOGISTICS: fills company, number and status, and sends the status code (0 when the
 * request failed) so the screen can show its error view.
 */
class LogisticsCallback extends RequestCallBack<String> {
    final LogisticsManager owner;
    final Handler handler;

    LogisticsCallback(LogisticsManager owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        // Starts at 0, so a reply that cannot be parsed as JSON is reported the same way as a
        // failed request.
        int code = 0;
        try {
            JSONObject json = new JSONObject(info.result);
            code = ResponseStatus.fromJson(json.optJSONObject("status")).getCode();
            JSONObject data = json.optJSONObject("data");
            // The fields change only on a status of 1 with a data object; otherwise the values
            // from an earlier load are kept.
            if (code == 1 && data != null) {
                owner.company = data.optString("company");
                owner.number = data.optString("number");
                owner.status = data.optString("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try block, so the handler hears back even when parsing threw part
        // way.
        send(code);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        send(0);
    }

    private void send(int code) {
        Message message = new Message();
        // The endpoint name goes in obj so that one handler can tell this reply apart from others
        // it receives.
        message.obj = ApiEndpoints.LOGISTICS;
        message.what = code;
        handler.sendMessage(message);
    }
}
