/*
 * Parses a cart reply and reports the status code to the handler when there is one. For CART_LIST
 * it first rebuilds the owner's goodsList, goodsCount and responseJson. After the message it
 * passes the reply to the owner's onResponse.
 */
package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.ResponseStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a cart request. A CART_LIST reply is always reported with what 1 (the screen reads
 * the status from responseJson itself); the others carry the status code.
 */
class ShoppingCartCallback extends RequestCallBack<String> {
    final ShoppingCartManager owner;
    final String endpoint;
    final Handler handler;

    ShoppingCartCallback(ShoppingCartManager owner, String endpoint, Handler handler) {
        this.owner = owner;
        this.endpoint = endpoint;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            JSONObject json = new JSONObject(info.result);
            ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
            Message msg = new Message();
            msg.obj = endpoint;
            // This starts as the server code; the CART_LIST branch below overrides it.
            msg.what = status.getCode();
            if (endpoint == ApiEndpoints.CART_LIST) {
                // The full reply is kept so the screen can read the status and any other fields
                // itself.
                owner.responseJson = json;
                // The list and count are reset before refilling, so goodsCount is always the sum
                // for this reply alone.
                owner.goodsList.clear();
                owner.goodsCount = 0;
                JSONArray data = json.optJSONArray("data");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        CartGoods goods = CartGoods.fromJson(data.getJSONObject(i));
                        owner.goodsList.add(goods);
                        // goodsCount adds up quantities, not lines: lines with 2 and 3 pieces give
                        // a count of 5.
                        owner.goodsCount += goods.getGoods_number();
                    }
                }
                msg.what = 1;
            }
            // The handler is optional; without one only onResponse hears of the reply.
            if (handler != null) {
                handler.sendMessage(msg);
            }
            // onResponse is called after the message is queued, and it is skipped when parsing
            // throws.
            owner.onResponse(endpoint, json, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (handler != null) {
            Message message = new Message();
            message.obj = endpoint;
            // A failed cart request is reported as 0, and only when a handler was given.
            message.what = 0;
            handler.sendMessage(message);
        }
    }
}
