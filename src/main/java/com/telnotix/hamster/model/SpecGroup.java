/*
 * Parses a goods specification and its choices in fromJson, turning each element of the value
 * array into a SpecItem in items. Callers compare getType with TYPE_SELECT to see whether a choice
 * must be picked.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods specification (e.g. colour) with its choices; type TYPE_SELECT means one must be picked.
 */
public class SpecGroup implements Serializable {

    public static final String TYPE_SELECT = "select";

    private int id;
    private String name;
    private String type;
    /**
     * Public and never null; it stays empty when value is absent or is not an array.
     */
    public ArrayList<SpecItem> items = new ArrayList<SpecItem>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public static SpecGroup fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        SpecGroup group = new SpecGroup();
        group.id = object.optInt("id");
        group.name = object.optString("name");
        group.type = object.optString("type");
        JSONArray values = object.optJSONArray("value");
        if (values != null) {
            for (int i = 0; i < values.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, which ends
                // the parse with no group returned.
                group.items.add(SpecItem.fromJson(values.getJSONObject(i)));
            }
        }
        return group;
    }
}
