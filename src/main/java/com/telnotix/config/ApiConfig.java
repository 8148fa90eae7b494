package com.telnotix.config;

import android.content.Context;
import android.os.Build;

/**
 * Server address and system version. The address is the setting "shop.url" (system property).
 */
public class ApiConfig {

    public static String getBaseUrl() {
        return System.getProperty("shop.url", "http://127.0.0.1:8080/");
    }

    public static int getSystemVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }
}
