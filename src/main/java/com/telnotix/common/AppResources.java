package com.telnotix.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Locale;

/**
 * App resources and the listeners told about login data changes.
 */
public class AppResources {

    /**
     * Told when the login data has been updated.
     */
    public interface LoginListener {
        void onDataUpdated(boolean success);
    }

    private static final ArrayList<LoginListener> listeners = new ArrayList<LoginListener>();

    /**
     * The context's resources, set to the language stored in "userInfo" (LanguageActivity; "local",
     * the default, follows the system).
     */
    public static Resources getResources(Context context) {
        Resources resources = context.getResources();
        String language = context.getSharedPreferences("userInfo", 0).getString("language", "local");
        Configuration config = resources.getConfiguration();
        config.locale = "local".equals(language) ? Locale.getDefault() : new Locale(language);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    public static void addListener(LoginListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }
}
