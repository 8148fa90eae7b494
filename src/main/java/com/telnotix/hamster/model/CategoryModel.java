/*
 * Holds one top-level category: its id and name from JSON.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A top-level category of the category list.
 */
public class CategoryModel implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Missing keys give id 0 and name "".
     */
    public static CategoryModel parse(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        CategoryModel item = new CategoryModel();
        item.id = object.optInt("id");
        item.name = object.optString("name");
        return item;
    }
}
