/*
 * Reads a response's status object in fromJson so callers can test getCode for 1, and read
 * getErrorCode and getErrorDesc otherwise.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response "status": succeed (1 = success), error_code and error_desc.
 */
public class ResponseStatus implements Serializable {

    private int succeed;
    private int errorCode;
    private String errorDesc;

    /**
     * Returns the succeed value, which is 0 when the key is absent, so a missing status counts as
     * not succeeded.
     */
    public int getCode() {
        return succeed;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public static ResponseStatus fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        ResponseStatus status = new ResponseStatus();
        status.succeed = object.optInt("succeed");
        status.errorCode = object.optInt("error_code");
        status.errorDesc = object.optString("error_desc");
        return status;
    }
}
