/*
 * A single lazily created object holds the device and app identity. The device id, platform and
 * app id are filled in by setters and sent through toJson; the app key and secret have only
 * getters and never appear in the JSON.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app and device sent as request "device": device id, platform and app id.
 */
public class AppConfig implements Serializable {

    private static AppConfig instance;

    private String appKey;
    private String appSecret;
    private String deviceId;
    private String platform;
    private String appId;

    /**
     * Synchronized so that two threads asking for the first time still share one object.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * A setter not yet called leaves its field null, and put with a null value leaves that key out
     * of the result.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("device_id", deviceId);
        object.put("platform", platform);
        object.put("app_id", appId);
        return object;
    }
}
