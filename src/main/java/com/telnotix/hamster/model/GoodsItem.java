/*
 * Holds one goods entry read from a JSON object by fromJson; the getters only return what was
 * read. Prices stay as the server's text, and PHOTO parses the picture.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods entry of a list: id, name, prices and picture.
 */
public class GoodsItem implements Serializable {

    private int goodsId;
    private String name;
    private String shopPrice;
    private String promotePrice;
    private String marketPrice;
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

    public String getPromotePrice() {
        return promotePrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public PHOTO getImg() {
        return img;
    }

    public static GoodsItem fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        GoodsItem item = new GoodsItem();
        // optInt yields 0 when goods_id is absent or not a number, so 0 means no usable id.
        item.goodsId = object.optInt("goods_id");
        item.name = object.optString("name");
        item.shopPrice = object.optString("shop_price");
        item.promotePrice = object.optString("promote_price");
        item.marketPrice = object.optString("market_price");
        // optJSONObject gives null when img is absent or not an object, and PHOTO.fromJson then
        // returns null, so getImg can return null.
        item.img = PHOTO.fromJson(object.optJSONObject("img"));
        return item;
    }
}
