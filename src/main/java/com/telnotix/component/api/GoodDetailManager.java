/*
 * Builds requests about one goods, each starting from a body with goods_id, and posts them with
 * GoodDetailCallback. The callback writes goods, description or recIds back here before telling
 * the handler. The most recently created instance is reachable through getInstance.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.telnotix.hamster.model.GoodDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods shown on the detail screen: loads its detail and description, adds it to the
 * favourites and to the cart (keeping the new cart line ids in recIds).
 */
public class GoodDetailManager extends ApiBaseManager {

    /**
     * Overwritten by each new manager; null until the first one is created.
     */
    private static GoodDetailManager instance;

    public GoodDetail goods = new GoodDetail();
    /**
     * Set only by loadGoodsDetail, before the reply arrives.
     */
    public int goodsId;
    public String description = "";
    /**
     * Holds the line id from the latest successful add to cart.
     */
    public ArrayList<Integer> recIds = new ArrayList<Integer>();

    public GoodDetailManager(Context context) {
        super(context);
        instance = this;
    }

    public static GoodDetailManager getInstance() {
        return instance;
    }

    public void loadGoodsDetail(int goodsId, Handler handler) {
        this.goodsId = goodsId;
        send(ApiEndpoints.GOODS_DETAIL, goodsRequest(goodsId), handler);
    }

    public void loadDescription(int goodsId, Handler handler) {
        send(ApiEndpoints.GOODS_DESC, goodsRequest(goodsId), handler);
    }

    public void collect(int goodsId, Handler handler) {
        send(ApiEndpoints.COLLECT, goodsRequest(goodsId), handler);
    }

    public void addToCart(int goodsId, ArrayList<Integer> specIds, int quantity, Handler handler) {
        JSONObject json = goodsRequest(goodsId);
        try {
            // spec holds the chosen specification ids as a JSON array, and number holds the
            // quantity.
            json.put("spec", new JSONArray(specIds));
            json.put("number", quantity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(ApiEndpoints.CART_CREATE, json, handler);
    }

    /**
     * A JSON error is only logged, and the body is then returned without goods_id.
     */
    private JSONObject goodsRequest(int goodsId) {
        JSONObject json = new JSONObject();
        try {
            json.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void send(String endpoint, JSONObject json, Handler handler) {
        post(endpoint, json, new GoodDetailCallback(this, endpoint, handler));
    }
}
