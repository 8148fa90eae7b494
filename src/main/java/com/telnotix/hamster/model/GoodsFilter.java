package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods list filter sent as request "filter": category id and search keywords.
 */
public class GoodsFilter implements Serializable {

    private String categoryId;
    private String keywords;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("category_id", categoryId);
        object.put("keywords", keywords);
        return object;
    }
}
