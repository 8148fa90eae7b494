/*
 * Reads the shop settings from a JSON object in parse.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop settings: out_mode (1 = the app closes) and the shop web site address.
 */
public class ShopConfig implements Serializable {

    private int outMode;
    private String siteUrl;

    public int getOutMode() {
        return outMode;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public static ShopConfig parse(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        ShopConfig config = new ShopConfig();
        // optInt gives 0 when out_mode is absent, which differs from the 1 that closes the app.
        config.outMode = object.optInt("out_mode");
        // An absent site_url reads as an empty string.
        config.siteUrl = object.optString("site_url");
        return config;
    }
}
