/*
 * Holds one consultation or feedback message, with its reply, read from JSON.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A consultation or feedback message with the shop's reply ("" while unanswered).
 */
public class ConsultItem implements Serializable {

    private String userName;
    private String content;
    private String reply;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public String getCreateTime() {
        return createTime;
    }

    public static ConsultItem fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        ConsultItem item = new ConsultItem();
        item.userName = object.optString("user_name");
        item.content = object.optString("content");
        // A missing "reply" also gives "", so it reads the same as an unanswered message.
        item.reply = object.optString("reply");
        item.createTime = object.optString("create_time");
        return item;
    }
}
