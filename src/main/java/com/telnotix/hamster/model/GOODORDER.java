/*
 * Holds one order from the order list: its "order_info" head, plus one ORDER_GOODS_LIST entry per
 * object in "goods_list".
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order of the order list: its head and its goods lines.
 */
public class GOODORDER implements Serializable {

    public ORDER_INFO order_info;
    /**
     * Never null; the list stays empty when "goods_list" is missing.
     */
    public ArrayList<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();

    public static GOODORDER fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        GOODORDER order = new GOODORDER();
        order.order_info = ORDER_INFO.fromJson(object.optJSONObject("order_info"));
        JSONArray goods = object.optJSONArray("goods_list");
        if (goods != null) {
            for (int i = 0; i < goods.length(); i++) {
                // An entry that is not an object throws JSONException and fails the whole order.
                order.goods_list.add(ORDER_GOODS_LIST.fromJson(goods.getJSONObject(i)));
            }
        }
        return order;
    }
}
