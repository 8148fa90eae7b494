package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Told about each API response: the endpoint, the whole response JSON and its status.
 */
public interface ResponseListener {

    void onResponse(String api, JSONObject json, ResponseStatus status) throws JSONException;
}
