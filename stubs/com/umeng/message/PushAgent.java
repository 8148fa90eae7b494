package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Umeng push agent: there is no push service, so starting the app only makes sure
 * this device has its local registration id (UmengRegistrar), and a delivered message is kept on
 * the device for the message centre.
 */
public class PushAgent {

    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context.getApplicationContext());
    }

    public void onAppStart() {
        UmengRegistrar.getRegistrationId(context);
    }

    /**
     * Keeps a delivered message (JSON with the keys of model PushMessage) at the end of the JSON array in
     * preferences "push_messages", key "messages" (oldest first).
     */
    public void deliver(JSONObject message) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences("push_messages", Context.MODE_PRIVATE);
        JSONArray messages = new JSONArray(prefs.getString("messages", "[]"));
        messages.put(message);
        prefs.edit().putString("messages", messages.toString()).commit();
    }
}
