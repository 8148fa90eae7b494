/*
 * Holds a picture's three addresses. fromJson reads them and toJson writes them back under the
 * same keys thumb, small and url, so a parsed PHOTO round-trips unchanged.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picture in three sizes: thumb, small and url (the full picture).
 */
public class PHOTO implements Serializable {

    private String thumb;
    private String small;
    private String url;

    public String getThumb() {
        return thumb;
    }

    public String getSmall() {
        return small;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null for a null object, so an absent img in GoodsItem or ORDER_GOODS_LIST becomes a
     * null PHOTO.
     */
    public static PHOTO fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        PHOTO photo = new PHOTO();
        // Absent sizes read as empty strings.
        photo.thumb = object.optString("thumb");
        photo.small = object.optString("small");
        photo.url = object.optString("url");
        return photo;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("thumb", thumb);
        object.put("small", small);
        object.put("url", url);
        return object;
    }
}
