package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login session (uid, sid) sent as request "session"; one shared instance.
 */
public class Session implements Serializable {

    private static Session instance;

    public String uid;
    public String sid;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Reads a login's session into the shared instance and returns it.
     */
    public static Session fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        Session session = getInstance();
        session.uid = object.optString("uid");
        session.sid = object.optString("sid");
        return session;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        object.put("sid", sid);
        return object;
    }
}
