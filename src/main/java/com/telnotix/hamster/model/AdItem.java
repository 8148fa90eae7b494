/*
 * Holds one home ad parsed from JSON; the object is Serializable so it can travel in intents.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A home ad: picture, title, and the page (url) or app action it opens.
 */
public class AdItem implements Serializable {

    private String imageUrl;
    private String title;
    private String url;
    private String action;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }

    /**
     * A null object gives null. optString returns "" for any missing key, so the fields of a
     * parsed ad are never null.
     */
    public static AdItem fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        AdItem item = new AdItem();
        item.imageUrl = object.optString("image_url");
        item.title = object.optString("title");
        item.url = object.optString("url");
        item.action = object.optString("action");
        return item;
    }
}
