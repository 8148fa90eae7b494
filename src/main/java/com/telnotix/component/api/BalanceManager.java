package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.telnotix.config.ApiConfig;
import com.telnotix.hamster.model.Address;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.Session;
import com.telnotix.hamster.model.ShippingInfo;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout of BalanceActivity: checks the chosen cart lines (goods, shipping methods, the default
 * address) and submits the order; replies go to the handler as CHECK_ORDER and SUBMIT_ORDER.
 */
public class BalanceManager extends ApiBaseManager {

    public ArrayList<CartGoods> goodsList = new ArrayList<CartGoods>();
    public ArrayList<ShippingInfo> shippingList = new ArrayList<ShippingInfo>();
    public Address address;
    public JSONObject responseJson;

    public BalanceManager(Context context) {
        super(context);
    }

    public void checkOrder(ArrayList<Integer> recIds, Handler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", userInfo.toJson());
            json.put("session", Session.getInstance().toJson());
            json.put("rec_id", new JSONArray(recIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(ApiEndpoints.CHECK_ORDER, json, handler);
    }

    public void submitOrder(ArrayList<Integer> recIds, String payId, int shippingId, Handler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", userInfo.toJson());
            json.put("session", Session.getInstance().toJson());
            json.put("rec_id", new JSONArray(recIds));
            json.put("pay_id", payId);
            json.put("shipping_id", shippingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(ApiEndpoints.SUBMIT_ORDER, json, handler);
    }

    private void send(String endpoint, JSONObject json, Handler handler) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", json.toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + endpoint, params,
                new BalanceCallback(this, endpoint, handler));
    }
}
