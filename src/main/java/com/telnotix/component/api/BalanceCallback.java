package com.telnotix.component.api;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.telnotix.hamster.model.Address;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.ShippingInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a checkout request: keeps the reply, fills the goods and shipping lists of a check, shows
 * the server's error and sends the status code to the handler.
 */
class BalanceCallback extends RequestCallBack<String> {
    final BalanceManager owner;
    final String endpoint;
    final Handler handler;

    BalanceCallback(BalanceManager owner, String endpoint, Handler handler) {
        this.owner = owner;
        this.endpoint = endpoint;
        this.handler = handler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            JSONObject json = new JSONObject(info.result);
            ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
            owner.responseJson = json;
            if (status.getCode() != 1) {
                owner.handleStatus(json);
            } else if (endpoint == ApiEndpoints.CHECK_ORDER) {
                JSONObject data = json.optJSONObject("data");
                owner.address = Address.fromJson(data.optJSONObject("consignee"));
                owner.goodsList.clear();
                owner.shippingList.clear();
                JSONArray goods = data.optJSONArray("goods_list");
                for (int i = 0; goods != null && i < goods.length(); i++) {
                    owner.goodsList.add(CartGoods.fromJson(goods.getJSONObject(i)));
                }
                JSONArray shipping = data.optJSONArray("shipping_list");
                for (int i = 0; shipping != null && i < shipping.length(); i++) {
                    owner.shippingList.add(ShippingInfo.fromJson(shipping.getJSONObject(i)));
                }
            }
            Message msg = new Message();
            msg.obj = endpoint;
            msg.what = status.getCode();
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
