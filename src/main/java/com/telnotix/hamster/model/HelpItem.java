/*
 * Holds one help article read by fromJson from a JSON object; a null object gives null instead of
 * an item.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A help article: id, title and HTML content.
 */
public class HelpItem implements Serializable {

    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public static HelpItem fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        HelpItem item = new HelpItem();
        // An absent or non-numeric id reads as 0; an absent title or content reads as an empty
        // string through optString.
        item.id = object.optInt("id");
        item.title = object.optString("title");
        item.content = object.optString("content");
        return item;
    }
}
