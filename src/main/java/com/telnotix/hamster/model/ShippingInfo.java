/*
 * Holds one shipping method. fromJson reads it and toJson writes it back under the same three
 * keys, so a parsed ShippingInfo yields the same keys again.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shipping method: id, name and fee.
 */
public class ShippingInfo implements Serializable {

    private int shippingId;
    private String shippingName;
    private String shippingFee;

    public int getShippingId() {
        return shippingId;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public static ShippingInfo fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        ShippingInfo info = new ShippingInfo();
        // optInt yields 0 for an absent or non-numeric shipping_id.
        info.shippingId = object.optInt("shipping_id");
        info.shippingName = object.optString("shipping_name");
        info.shippingFee = object.optString("shipping_fee");
        return info;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // The id goes out as a number even if the server sent it as text, because optInt converted
        // it; for example, "3" comes back as 3.
        object.put("shipping_id", shippingId);
        object.put("shipping_name", shippingName);
        object.put("shipping_fee", shippingFee);
        return object;
    }
}
