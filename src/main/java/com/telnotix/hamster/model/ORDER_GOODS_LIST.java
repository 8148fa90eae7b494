/*
 * Holds one goods line of an order, built by fromJson from a JSON object; OrderDetail calls it
 * once for each element of goods_list. Numbers are read with optInt and text with optString, and
 * the picture is handed to PHOTO.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods line of an order: goods, price, number, picture and whether it is commented.
 */
public class ORDER_GOODS_LIST implements Serializable {

    private int goods_id;
    private String goods_name;
    private String goods_price;
    private int goods_number;
    private PHOTO img;
    private int is_commented;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public PHOTO getImg() {
        return img;
    }

    public int getIs_commented() {
        return is_commented;
    }

    public static ORDER_GOODS_LIST fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        ORDER_GOODS_LIST goods = new ORDER_GOODS_LIST();
        goods.goods_id = object.optInt("goods_id");
        goods.goods_name = object.optString("goods_name");
        goods.goods_price = object.optString("goods_price");
        goods.goods_number = object.optInt("goods_number");
        // img is null when the key is absent or is not an object.
        goods.img = PHOTO.fromJson(object.optJSONObject("img"));
        // Read as an int flag; an absent key gives 0.
        goods.is_commented = object.optInt("is_commented");
        return goods;
    }
}
