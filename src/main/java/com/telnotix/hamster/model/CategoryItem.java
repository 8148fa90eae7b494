/*
 * Holds one home category row: its id and name, plus the goods parsed from its "goods_list" array
 * in order.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A home category row: the category and some of its goods.
 */
public class CategoryItem implements Serializable {

    private int id;
    private String name;
    /**
     * Initialised here, so getGoodsList never returns null; the list stays empty when "goods_list"
     * is missing.
     */
    private ArrayList<GoodsItem> goodsList = new ArrayList<GoodsItem>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<GoodsItem> getGoodsList() {
        return goodsList;
    }

    public static CategoryItem fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        CategoryItem item = new CategoryItem();
        item.id = object.optInt("id");
        item.name = object.optString("name");
        JSONArray goods = object.optJSONArray("goods_list");
        if (goods != null) {
            for (int i = 0; i < goods.length(); i++) {
                // getJSONObject throws JSONException when an entry is not an object, which fails
                // the whole row.
                item.goodsList.add(GoodsItem.fromJson(goods.getJSONObject(i)));
            }
        }
        return item;
    }
}
