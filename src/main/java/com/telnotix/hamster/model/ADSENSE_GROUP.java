/*
 * Holds a titled group of AdItem entries and builds one from a JSON object with a "title" string
 * and an "adsense" array, each element parsed by AdItem.fromJson in array order.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告分组model
 */
public class ADSENSE_GROUP implements Serializable {

    /**
     * 广告标题
     */
    private String title;
    /**
     * 广告列表
     */
    private ArrayList<AdItem> adsense = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AdItem> getAdsense() {
        return adsense;
    }

    public void setAdsense(ArrayList<AdItem> adsense) {
        this.adsense = adsense;
    }

    /**
     * Returns null for a null object. A missing title becomes an empty string through optString. A
     * missing or non-array adsense leaves the list empty. An element that is not a JSON object
     * makes getJSONObject throw JSONException.
     */
    public static ADSENSE_GROUP fromJson(JSONObject object) throws JSONException {

        if (object == null) {
            return null;
        } else {
            ADSENSE_GROUP group = new ADSENSE_GROUP();
            group.title = object.optString("title");

            //广告列表
            JSONArray adsense = object.optJSONArray("adsense");
            if (adsense != null) {
                for (int i = 0; i < adsense.length(); i++) {

                    AdItem adsenseItem = AdItem.fromJson(adsense.getJSONObject(i));
                    group.adsense.add(adsenseItem);
                }
            }

            return group;
        }

    }

}
