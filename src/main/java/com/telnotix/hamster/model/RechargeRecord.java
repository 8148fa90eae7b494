/*
 * Holds one purse history line read by fromJson: the kind, amount, payment name and time as text,
 * and the status as an int.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of the purse history: a recharge or a withdrawal, its amount and whether it is done.
 */
public class RechargeRecord implements Serializable {

    private String type;
    private String amount;
    private String payName;
    private int status;
    private String addTime;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayName() {
        return payName;
    }

    public int getStatus() {
        return status;
    }

    public String getAddTime() {
        return addTime;
    }

    public static RechargeRecord fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        RechargeRecord record = new RechargeRecord();
        record.type = object.optString("type");
        // The amount stays as the server's text.
        record.amount = object.optString("amount");
        record.payName = object.optString("pay_name");
        // optInt gives 0 when status is absent or not a number, so an absent status looks the same
        // as a status of 0.
        record.status = object.optInt("status");
        record.addTime = object.optString("add_time");
        return record;
    }
}
