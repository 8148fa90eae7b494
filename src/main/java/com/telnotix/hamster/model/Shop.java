package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pushed message: its text, date and time, and what it opens (type plus url or ids).
 */
public class Shop implements Serializable {

    private String type;
    private String content;
    private String url;
    private String categoryId;
    private int goodsId;
    private int commentGoodsId;
    private int orderId;
    private String date;
    private String time;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getCommentGoodsId() {
        return commentGoodsId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public static Shop fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        Shop shop = new Shop();
        shop.type = object.optString("type");
        shop.content = object.optString("content");
        shop.url = object.optString("url");
        shop.categoryId = object.optString("category_id");
        shop.goodsId = object.optInt("goods_id");
        shop.commentGoodsId = object.optInt("comment_goods_id");
        shop.orderId = object.optInt("order_id");
        shop.date = object.optString("date");
        shop.time = object.optString("time");
        return shop;
    }
}
