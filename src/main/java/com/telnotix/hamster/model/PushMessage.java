/*
 * Holds one pushed message read by fromJson: text fields come through optString and the three ids
 * through optInt. The type tells which target applies, and the getters give the matching url,
 * category id, goods id, comment goods id or order id. Keys the message lacks read as empty
 * strings or 0.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pushed message: its text, date and time, and what it opens (type plus url or ids).
 */
public class PushMessage implements Serializable {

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

    public static PushMessage fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        PushMessage message = new PushMessage();
        message.type = object.optString("type");
        message.content = object.optString("content");
        message.url = object.optString("url");
        // category_id is kept as text, while the goods, comment goods and order ids are ints for
        // which an absent key means 0.
        message.categoryId = object.optString("category_id");
        message.goodsId = object.optInt("goods_id");
        message.commentGoodsId = object.optInt("comment_goods_id");
        message.orderId = object.optInt("order_id");
        message.date = object.optString("date");
        message.time = object.optString("time");
        return message;
    }
}
