/*
 * Holds one home banner. fromJson and toJson use the same keys, so a banner can be written back
 * out in the shape it was read.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A home banner: what it opens (type goods/category with a target id, or a link/action) and its
 * picture.
 */
public class BannerItem implements Serializable {

    private String type;
    private int targetId;
    private String linkUrl;
    private String action;
    private PHOTO photo;

    public String getType() {
        return type;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getAction() {
        return action;
    }

    public PHOTO getPhoto() {
        return photo;
    }

    /**
     * A missing "type" or "link_url" stays null.
     */
    public static BannerItem fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        BannerItem item = new BannerItem();
        // The null fallback lets callers tell an absent "type" from an empty one; "action" instead
        // falls back to "".
        item.type = object.optString("type", null);
        item.targetId = object.optInt("target_id");
        item.linkUrl = object.optString("link_url", null);
        item.action = object.optString("action");
        item.photo = PHOTO.fromJson(object.optJSONObject("photo"));
        return item;
    }

    /**
     * A null type or link_url is left out, because put with null omits the key. The photo is
     * written only when one was parsed.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("target_id", targetId);
        object.put("link_url", linkUrl);
        object.put("action", action);
        if (photo != null) {
            object.put("photo", photo.toJson());
        }
        return object;
    }
}
