/*
 * Holds one cart line parsed from JSON. The cart page reads its name, price text and quantity to
 * build rows and a total.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cart line (CART_LIST and the checkout goods list): rec_id, goods name, price and quantity.
 */
public class CartGoods implements Serializable {

    private int recId;
    private String goodsName;
    private String goodsPrice;
    private int goodsNumber;

    public int getRec_id() {
        return recId;
    }

    public String getGoods_name() {
        return goodsName;
    }

    public String getGoods_price() {
        return goodsPrice;
    }

    public int getGoods_number() {
        return goodsNumber;
    }

    /**
     * Missing keys give 0 for "rec_id" and "goods_number" and "" for the text fields. The price
     * stays text (for example "￥12.50"), and the cart page strips the symbols before it sums.
     */
    public static CartGoods fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        CartGoods goods = new CartGoods();
        goods.recId = object.optInt("rec_id");
        goods.goodsName = object.optString("goods_name");
        goods.goodsPrice = object.optString("goods_price");
        goods.goodsNumber = object.optInt("goods_number");
        return goods;
    }
}
