/*
 * Holds an order's head read by fromJson: the numeric order id, plus its number, payment code,
 * amount and time as strings. The getters return the parsed values unchanged.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order's head: id, number, payment code, amount and time.
 */
public class ORDER_INFO implements Serializable {

    private int order_id;
    private String order_sn;
    private String pay_code;
    private String order_amount;
    private String order_time;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_code() {
        return pay_code;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_time() {
        return order_time;
    }

    public static ORDER_INFO fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        ORDER_INFO info = new ORDER_INFO();
        // optInt yields 0 for an absent or non-numeric order_id.
        info.order_id = object.optInt("order_id");
        info.order_sn = object.optString("order_sn");
        info.pay_code = object.optString("pay_code");
        // The amount stays as text as sent, so no rounding or number parsing happens here.
        info.order_amount = object.optString("order_amount");
        info.order_time = object.optString("order_time");
        return info;
    }
}
