/*
 * Holds one menu entry read by fromJson from a JSON object: its label, its icon and the url it
 * leads to, all as strings.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A home menu entry: name, icon and the page it opens.
 */
public class MenuItem implements Serializable {

    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public static MenuItem fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        // Each optString call yields an empty string for an absent key, so a missing url reads as
        // empty rather than null.
        MenuItem item = new MenuItem();
        item.name = object.optString("name");
        item.icon = object.optString("icon");
        item.url = object.optString("url");
        return item;
    }
}
