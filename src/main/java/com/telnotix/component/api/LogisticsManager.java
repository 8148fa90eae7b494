/*
 * Builds the LOGISTICS request body with device, session and order id. It posts that body straight
 * to the configured base URL and lets LogisticsCallback write the three shipment fields below.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.telnotix.config.ApiConfig;
import com.telnotix.hamster.model.Session;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shipment of one order: carrier company, tracking number and status, answered as LOGISTICS.
 */
public class LogisticsManager extends ApiBaseManager {

    public String company;
    public String number;
    public String status;

    public LogisticsManager(Context context) {
        super(context);
    }

    public void loadLogistics(int orderId, Handler handler) {
        JSONObject json = new JSONObject();
        try {
            // The device and session objects are added by hand here, next to the order id.
            json.put("device", userInfo.toJson());
            json.put("session", Session.getInstance().toJson());
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // The whole JSON object travels as a single form field named "json".
        params.addBodyParameter("json", json.toString());
        // The callback holds this manager, so the reply writes back into these public fields.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + ApiEndpoints.LOGISTICS, params,
                new LogisticsCallback(this, handler));
    }
}
