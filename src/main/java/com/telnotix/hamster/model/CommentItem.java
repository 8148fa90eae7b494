/*
 * Holds one goods comment read from JSON, including the rank and the time exactly as the server
 * sent them.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods comment: author, text, rank (1-5) and time.
 */
public class CommentItem implements Serializable {

    private int id;
    private String userName;
    private String content;
    private int rank;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public int getRank() {
        return rank;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * A null object gives null. A missing "rank" gives 0, which lies outside 1-5, and
     * "create_time" is kept as unparsed server text.
     */
    public static CommentItem parse(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        CommentItem item = new CommentItem();
        item.id = object.optInt("id");
        item.userName = object.optString("user_name");
        item.content = object.optString("content");
        item.rank = object.optInt("rank");
        item.createTime = object.optString("create_time");
        return item;
    }
}
