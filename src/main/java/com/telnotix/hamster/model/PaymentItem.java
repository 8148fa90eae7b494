/*
 * Holds one payment method read by parse from a JSON object; every field is kept as a string,
 * including the enabled and online-pay flags.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment method: id, code (pay_balance, pay_alipay...), name, and its enabled and
 * online-pay flags ("1"/"0").
 */
public class PaymentItem implements Serializable {

    private String payId;
    private String code;
    private String payName;
    private String enabled;
    private String onlinePay;

    public String getPayId() {
        return payId;
    }

    public String getCode() {
        return code;
    }

    public String getPayName() {
        return payName;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getOnlinePay() {
        return onlinePay;
    }

    /**
     * Returns null for a null object. Otherwise each absent key reads as an empty string, so
     * checking a missing flag against "1" gives false.
     */
    public static PaymentItem parse(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        PaymentItem item = new PaymentItem();
        // pay_id stays a string here, unlike the int ids in several other models.
        item.payId = object.optString("pay_id");
        item.code = object.optString("code");
        item.payName = object.optString("pay_name");
        item.enabled = object.optString("enabled");
        item.onlinePay = object.optString("online_pay");
        return item;
    }
}
