package com.telnotix.common;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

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

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static void addListener(LoginListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
