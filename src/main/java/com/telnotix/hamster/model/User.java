/*
 * Holds the logged-in user read by fromJson; all fields are strings, including the id, level and
 * balance.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user: id, name, level, avatar and balance.
 */
public class User implements Serializable {

    private String userId;
    private String name;
    private String level;
    private String avatarUrl;
    private String userMoney;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Null when the user has no avatar.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public static User fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        User user = new User();
        user.userId = object.optString("user_id");
        user.name = object.optString("name");
        user.level = object.optString("level");
        // The null fallback applies only when avatar_url is absent. The other absent keys read as
        // empty strings, so the avatar is the only field that can end up null. For example, no
        // avatar_url key makes getAvatarUrl return null.
        user.avatarUrl = object.optString("avatar_url", null);
        user.userMoney = object.optString("user_money");
        return user;
    }
}
