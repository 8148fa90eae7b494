/*
 * Holds one filter choice, an id and a name, read from JSON.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods list filter choice.
 */
public class FilterModel implements Serializable {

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
    public static FilterModel parse(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        FilterModel item = new FilterModel();
        item.id = object.optInt("id");
        item.name = object.optString("name");
        return item;
    }
}
