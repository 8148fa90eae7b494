/*
 * Reads the purse figures from a JSON object in fromJson and keeps all three as text, ready to
 * show without number parsing.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's purse (PURSE_INFO data): balance, number of red papers and points, as display text.
 */
public class PurseInfo implements Serializable {

    private String purse;
    private String redPaper;
    private String integral;

    public String getPurse() {
        return purse;
    }

    public String getRedPaper() {
        return redPaper;
    }

    public String getIntegral() {
        return integral;
    }

    public static PurseInfo fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        PurseInfo info = new PurseInfo();
        // Absent keys read as empty strings, so a missing balance comes out blank rather than 0.
        info.purse = object.optString("purse");
        info.redPaper = object.optString("red_paper");
        info.integral = object.optString("integral");
        return info;
    }
}
