/*
 * Parses one order's full detail from a JSON object in fromJson. Thirteen text fields are read
 * with optString, then ORDER_GOODS_LIST.fromJson parses each element of goods_list into goodsList.
 * The getters hand back the parsed values. getGoodsList returns the list itself, so a caller that
 * changes the list also changes this object.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order as ORDER_DETAIL returns it: number, status, fees, consignee, shipping, payment and goods.
 */
public class OrderDetail implements Serializable {

    private String orderSn;
    private String status;
    private String orderTime;
    private String orderAmount;
    private String consignee;
    private String mobile;
    private String address;
    private String shippingName;
    private String payId;
    private String payName;
    private String payCode;
    private String payInfo;
    private String payHtml;
    /**
     * Starts empty, so getGoodsList never returns null, even when goods_list is absent.
     */
    private ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<ORDER_GOODS_LIST>();

    public String getOrderSn() {
        return orderSn;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderAmount() {
        return orderAmount;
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

    public String getShippingName() {
        return shippingName;
    }

    public String getPayId() {
        return payId;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayHtml() {
        return payHtml;
    }

    public ArrayList<ORDER_GOODS_LIST> getGoodsList() {
        return goodsList;
    }

    public static OrderDetail fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        OrderDetail detail = new OrderDetail();
        // Each absent key reads as an empty string, never null.
        detail.orderSn = object.optString("order_sn");
        detail.status = object.optString("status");
        detail.orderTime = object.optString("order_time");
        detail.orderAmount = object.optString("order_amount");
        detail.consignee = object.optString("consignee");
        detail.mobile = object.optString("mobile");
        detail.address = object.optString("address");
        detail.shippingName = object.optString("shipping_name");
        detail.payId = object.optString("pay_id");
        detail.payName = object.optString("pay_name");
        detail.payCode = object.optString("pay_code");
        detail.payInfo = object.optString("pay_info");
        detail.payHtml = object.optString("pay_html");
        // optJSONArray gives null when goods_list is absent or is not an array; the list then
        // stays empty.
        JSONArray goods = object.optJSONArray("goods_list");
        if (goods != null) {
            for (int i = 0; i < goods.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, which ends
                // the whole parse with no detail returned. Elements keep the array's order: for
                // example, two entries become goodsList indexes 0 and 1.
                detail.goodsList.add(ORDER_GOODS_LIST.fromJson(goods.getJSONObject(i)));
            }
        }
        return detail;
    }
}
