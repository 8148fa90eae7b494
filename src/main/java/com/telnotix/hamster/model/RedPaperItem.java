/*
 * Holds one red paper read by fromJson from a JSON object; name, value and end date all stay as
 * text.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A red paper (coupon) of the user: name, value and last day of use.
 */
public class RedPaperItem implements Serializable {

    private String name;
    private String money;
    private String endDate;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getEndDate() {
        return endDate;
    }

    public static RedPaperItem fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        RedPaperItem item = new RedPaperItem();
        item.name = object.optString("name");
        // money and end_date are not parsed, so a missing key simply reads as an empty string.
        item.money = object.optString("money");
        item.endDate = object.optString("end_date");
        return item;
    }
}
