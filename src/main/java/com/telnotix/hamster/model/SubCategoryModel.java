/*
 * Reads a sub-category's id and name from a JSON object in parse.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sub-category of a category.
 */
public class SubCategoryModel implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static SubCategoryModel parse(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        SubCategoryModel item = new SubCategoryModel();
        // An absent id reads as 0 and an absent name as an empty string; a null object gives null.
        item.id = object.optInt("id");
        item.name = object.optString("name");
        return item;
    }
}
