/*
 * Holds one specification choice read by fromJson; the price delta stays as text.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A choice of a goods specification: id, name and price delta.
 */
public class SpecItem implements Serializable {

    private int specId;
    private String name;
    private String price;

    public int getSpecId() {
        return specId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public static SpecItem fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        SpecItem item = new SpecItem();
        // optInt yields 0 for an absent or non-numeric spec_id; name and price read as empty
        // strings when absent.
        item.specId = object.optInt("spec_id");
        item.name = object.optString("name");
        item.price = object.optString("price");
        return item;
    }
}
