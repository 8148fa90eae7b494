package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods list filter sent as request "filter": category id, search keywords, the price order
 * (GoodsListLoader.SORT_PRICE_*) and a flag (GoodsListLoader.FILTER_IS_*: only goods with it).
 */
public class GoodsFilter implements Serializable {

    private String categoryId;
    private String keywords;
    private String sort;
    private String flag;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("category_id", categoryId);
        object.put("keywords", keywords);
        object.put("sort", sort);
        if (flag != null) {
            object.put(flag, 1);
        }
        return object;
    }
}
