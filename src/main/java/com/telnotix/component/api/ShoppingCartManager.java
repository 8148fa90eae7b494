/*
 * Every request carries the device and session and is sent as one "json" form field by the private
 * send. ShoppingCartCallback, built per request with its endpoint, writes the cart state back into
 * the public fields below.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.telnotix.config.ApiConfig;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.Session;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's cart: loads its lines into goodsList, sends edited quantities and deletes lines. Replies
 * go to the handler (when given) as CART_LIST, CART_UPDATE or CART_DELETE, and to the listeners.
 */
public class ShoppingCartManager extends ApiBaseManager {

    /**
     * Holds the lines of the last CART_LIST reply, in reply order.
     */
    public ArrayList<CartGoods> goodsList = new ArrayList<CartGoods>();
    /**
     * Total quantity across goodsList, not the number of lines.
     */
    public int goodsCount;
    /**
     * The last CART_LIST reply as parsed, kept for screens that read it directly.
     */
    public JSONObject responseJson;

    public ShoppingCartManager(Context context) {
        super(context);
    }

    /**
     * With update set, sends the quantities edited in SettingsComponent.optionItems (lined up with
     * goodsList) as CART_UPDATE; otherwise loads the cart as CART_LIST.
     */
    public void refreshCart(Handler handler, boolean update) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", userInfo.toJson());
            json.put("session", Session.getInstance().toJson());
            if (update) {
                // The edited quantities come from the shared SettingsComponent. Entry i is paired
                // with goodsList entry i, so both lists must be lined up and goodsList must be at
                // least as long.
                ArrayList<HashMap<String, String>> items = SettingsComponent.getInstance().optionItems;
                JSONArray goods = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    JSONObject line = new JSONObject();
                    line.put("rec_id", goodsList.get(i).getRec_id());
                    // The number is parsed with parseInt, which throws NumberFormatException for
                    // non-numeric text; the JSONException catch does not cover that.
                    line.put("goods_number", Integer.parseInt(items.get(i).get("number")));
                    goods.put(line);
                }
                json.put("goods", goods);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint also tells the callback whether to rebuild the cart from the reply.
        send(update ? ApiEndpoints.CART_UPDATE : ApiEndpoints.CART_LIST, json, handler);
    }

    public void deleteGoods(int recId, Handler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", userInfo.toJson());
            json.put("session", Session.getInstance().toJson());
            json.put("rec_id", recId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The handler may be null; the callback then reports only to onResponse.
        send(ApiEndpoints.CART_DELETE, json, handler);
    }

    /**
     * Each request gets its own callback, so concurrent requests keep their own endpoint and
     * handler.
     */
    private void send(String endpoint, JSONObject json, Handler handler) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", json.toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + endpoint, params,
                new ShoppingCartCallback(this, endpoint, handler));
    }
}
