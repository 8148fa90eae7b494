package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A price of the goods for one attribute (member rank): its id and the price text.
 */
public class GoodsAttr implements Serializable {

    private String attrId;
    private String attrPrice;

    public String getAttrId() {
        return attrId;
    }

    public String getAttrPrice() {
        return attrPrice;
    }

    public static GoodsAttr fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        GoodsAttr attr = new GoodsAttr();
        attr.attrId = object.optString("attr_id");
        attr.attrPrice = object.optString("attr_price");
        return attr;
    }
}
