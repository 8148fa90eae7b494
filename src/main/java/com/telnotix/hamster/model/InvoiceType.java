/*
 * Holds an invoice choice read by fromJson; both id and name are kept as strings, and an absent
 * key reads as an empty string.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An invoice type or content choice: id and name.
 */
public class InvoiceType implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for a null object rather than throwing.
     */
    public static InvoiceType fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        InvoiceType type = new InvoiceType();
        type.id = object.optString("id");
        type.name = object.optString("name");
        return type;
    }
}
