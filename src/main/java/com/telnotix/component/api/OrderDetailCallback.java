/*
 * Parses an ORDER_DETAIL reply into an OrderDetail and stores it on the OrderComponent. It also
 * copies four payment values into the same owner fields that PayOrderCallback writes, then reports
 * the status code to the handler.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.hamster.model.OrderDetail;
import com.telnotix.hamster.model.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of ORDER_DETAIL: keeps the order in orderDetail, copies its payment into the owner's pay
 * fields and sends the status code.
 */
class OrderDetailCallback extends RequestCallBack<String> {
    final OrderComponent owner;
    final Handler handler;

    OrderDetailCallback(OrderComponent owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            JSONObject json = new JSONObject(info.result);
            ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
            // Only a status of 1 replaces orderDetail and the pay fields; any other code leaves
            // the previous values in place.
            if (status.getCode() == 1) {
                OrderDetail detail = OrderDetail.fromJson(json.optJSONObject("data"));
                owner.orderDetail = detail;
                // These copies overwrite any pay values left by an earlier pay reply on the same
                // owner.
                owner.payId = detail.getPayId();
                owner.payCode = detail.getPayCode();
                owner.payInfo = detail.getPayInfo();
                owner.payHtml = detail.getPayHtml();
            }
            // The message is sent for every status, but a JSON parse error skips it because the
            // exception jumps straight to the catch.
            Message message = new Message();
            message.obj = ApiEndpoints.ORDER_DETAIL;
            message.what = status.getCode();
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request sends no message, so the handler gets nothing for it.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
