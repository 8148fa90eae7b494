/*
 * Handles the ORDER_PAY reply for an OrderComponent. It dismisses the loading dialog, records the
 * server's error description, and on success fills the pay fields from data. It then reports under
 * ORDER_PAY.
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
 * Reply of ORDER_PAY: fills the owner's pay fields and sends what 1 (paid or pay info ready), 0
 * (server error, errorDesc set) or -1 (no reply).
 */
class PayOrderCallback extends RequestCallBack<String> {
    final OrderComponent owner;
    final Handler handler;

    PayOrderCallback(OrderComponent owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        owner.loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(info.result);
            ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
            // This is set before the success check, so a failing status still leaves its
            // description for the screen.
            owner.errorDesc = status.getErrorDesc();
            JSONObject data = json.optJSONObject("data");
            // Both a status of 1 and a data object are needed; without data the pay fields keep
            // their earlier values.
            if (status.getCode() == 1 && data != null) {
                owner.payCode = data.optString("pay_code");
                owner.payInfo = data.optString("pay_info");
                owner.payHtml = data.optString("pay_html");
                owner.payStatus = data.optString("pay_status");
                owner.usableAmount = data.optString("usable_amount");
                // On success this replaces the status description with data's error_desc, which
                // optString turns into an empty string when the key is absent.
                owner.errorDesc = data.optString("error_desc");
            }
            // A JSON parse error skips this send, so the handler gets no message even though the
            // dialog was already dismissed.
            send(status.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        owner.loadingDialog.dismiss();
        // The dialog is dismissed here too, so a failed request never leaves it showing.
        send(-1);
    }

    private void send(int code) {
        Message message = new Message();
        message.obj = ApiEndpoints.ORDER_PAY;
        message.what = code;
        handler.sendMessage(message);
    }
}
