/*
 * Holds the goods of the detail screen, parsed from one JSON object. The pictures, attribute and
 * "specification" arrays are each parsed entry by entry into lists that start empty. Prices are
 * mostly kept as server text, apart from the promote price, which is read as a number. Every list
 * stays empty when its key is missing.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods of the detail screen: prices, stock, pictures, member prices and specifications.
 */
public class GoodDetail implements Serializable {

    private int id;
    private String name;
    private String stock;
    private PHOTO img;
    private ArrayList<PHOTO> photos = new ArrayList<PHOTO>();
    private ArrayList<GoodsAttr> attrs = new ArrayList<GoodsAttr>();
    private String specFlag;
    private String shopPrice;
    /**
     * Read with optDouble and a fallback of 0. A numeric string such as "12.50" becomes 12.5,
     * while a missing or non-numeric value becomes 0.
     */
    private double promotePrice;
    private String promotePriceText;
    private String displayPrice;
    private int status;
    private String freeShipping;
    private String countdown;
    /**
     * Public and filled from the JSON key "specification", not "specGroups".
     */
    public ArrayList<SpecGroup> specGroups = new ArrayList<SpecGroup>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStock() {
        return stock;
    }

    public PHOTO getImg() {
        return img;
    }

    public ArrayList<PHOTO> getPhotos() {
        return photos;
    }

    public ArrayList<GoodsAttr> getAttrs() {
        return attrs;
    }

    public String getSpecFlag() {
        return specFlag;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public double getPromotePrice() {
        return promotePrice;
    }

    public String getPromotePriceText() {
        return promotePriceText;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public int getStatus() {
        return status;
    }

    public String getFreeShipping() {
        return freeShipping;
    }

    public String getCountdown() {
        return countdown;
    }

    public static GoodDetail fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        GoodDetail goods = new GoodDetail();
        goods.id = object.optInt("id");
        goods.name = object.optString("name");
        goods.stock = object.optString("stock");
        goods.img = PHOTO.fromJson(object.optJSONObject("img"));
        JSONArray photos = object.optJSONArray("photos");
        // The null test sits in the loop condition, so a missing "photos" key leaves the list
        // empty instead of throwing.
        for (int i = 0; photos != null && i < photos.length(); i++) {
            goods.photos.add(PHOTO.fromJson(photos.getJSONObject(i)));
        }
        JSONArray attrs = object.optJSONArray("attrs");
        for (int i = 0; attrs != null && i < attrs.length(); i++) {
            goods.attrs.add(GoodsAttr.fromJson(attrs.getJSONObject(i)));
        }
        goods.specFlag = object.optString("spec_flag");
        goods.shopPrice = object.optString("shop_price");
        // The formatted "promote_price_text" is kept separately from this numeric value.
        goods.promotePrice = object.optDouble("promote_price", 0);
        goods.promotePriceText = object.optString("promote_price_text");
        goods.displayPrice = object.optString("display_price");
        goods.status = object.optInt("status");
        goods.freeShipping = object.optString("free_shipping");
        goods.countdown = object.optString("countdown");
        // Any entry that is not an object throws JSONException here, as in the photo and attribute
        // loops, and that fails the whole detail.
        JSONArray specs = object.optJSONArray("specification");
        for (int i = 0; specs != null && i < specs.length(); i++) {
            goods.specGroups.add(SpecGroup.fromJson(specs.getJSONObject(i)));
        }
        return goods;
    }
}
