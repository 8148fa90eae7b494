/*
 * Holds one shipping address parsed from its JSON object and exposes it through read-only getters.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shipping address of the user: consignee, mobile, full address and the default flag (1 = default).
 */
public class Address implements Serializable {

    private int id;
    private String consignee;
    private String mobile;
    private String address;
    private int defaultFlag;

    public int getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    /**
     * Missing keys give 0 for "id" and "default_flag" (so the address reads as not default) and ""
     * for the text fields. A null object gives null.
     */
    public static Address fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        Address item = new Address();
        item.id = object.optInt("id");
        item.consignee = object.optString("consignee");
        item.mobile = object.optString("mobile");
        item.address = object.optString("address");
        item.defaultFlag = object.optInt("default_flag");
        return item;
    }
}
