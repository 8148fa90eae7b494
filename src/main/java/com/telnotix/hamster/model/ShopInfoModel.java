/*
 * Reads the shop name and the QR code picture address from a JSON object in parse; both stay as
 * strings.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop name and the address of its QR code picture.
 */
public class ShopInfoModel implements Serializable {

    private String shopName;
    private String qrCode;

    public String getShopName() {
        return shopName;
    }

    public String getQrCode() {
        return qrCode;
    }

    /**
     * Returns null for a null object; otherwise absent keys read as empty strings.
     */
    public static ShopInfoModel parse(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        ShopInfoModel info = new ShopInfoModel();
        info.shopName = object.optString("shop_name");
        info.qrCode = object.optString("qr_code");
        return info;
    }
}
