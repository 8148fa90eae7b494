/*
 * Posts consultation requests with goods_id as an int and, for a new question, the content. A
 * successful CONSULT_LIST reply rebuilds consults in onResponse. A CONSULT_CREATE reply is left to
 * the base handling, so consults changes only when the list is loaded again.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.telnotix.hamster.model.ConsultItem;
import com.telnotix.hamster.model.ResponseStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consultations about one goods, or shop feedback when the goods id is 0: the list (CONSULT_LIST,
 * kept in consults) and a new question (CONSULT_CREATE).
 */
public class ConsultManager extends ApiBaseManager {

    public ArrayList<ConsultItem> consults = new ArrayList<ConsultItem>();

    public ConsultManager(Context context) {
        super(context);
    }

    public void loadConsults(int goodsId, Handler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(ApiEndpoints.CONSULT_LIST, json, new ResponseCallback(this, ApiEndpoints.CONSULT_LIST, handler));
    }

    public void postConsult(int goodsId, String content, Handler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("goods_id", goodsId);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(ApiEndpoints.CONSULT_CREATE, json, new ResponseCallback(this, ApiEndpoints.CONSULT_CREATE, handler));
    }

    @Override
    public void onResponse(String api, JSONObject json, ResponseStatus status) throws JSONException {
        // Reference comparison matches the constant this class passes to its callback; code 1
        // marks success.
        if (status.getCode() == 1 && api == ApiEndpoints.CONSULT_LIST) {
            // Cleared first so a reload replaces the list; without "data" it stays empty.
            consults.clear();
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                consults.add(ConsultItem.fromJson(data.getJSONObject(i)));
            }
        }
        // Runs for every reply, after any refill.
        super.onResponse(api, json, status);
    }
}
