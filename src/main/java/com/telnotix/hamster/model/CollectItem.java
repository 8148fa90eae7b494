/*
 * Holds one favourite goods. fromJson and toJson use the keys "goods_id", "name", "shop_price" and
 * "img", so an item can be written back in the shape it was read.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A favourite goods: id, name, price and picture.
 */
public class CollectItem implements Serializable {

    private int goodsId;
    private String name;
    private String shopPrice;
    private PHOTO img;

    public int getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public PHOTO getImg() {
        return img;
    }

    public static CollectItem fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        CollectItem item = new CollectItem();
        // A missing "goods_id" gives 0; missing name and price give "".
        item.goodsId = object.optInt("goods_id");
        item.name = object.optString("name");
        item.shopPrice = object.optString("shop_price");
        item.img = PHOTO.fromJson(object.optJSONObject("img"));
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("goods_id", goodsId);
        object.put("name", name);
        object.put("shop_price", shopPrice);
        // The picture is written only when one was parsed, so an item without "img" round-trips
        // without that key.
        if (img != null) {
            object.put("img", img.toJson());
        }
        return object;
    }
}
