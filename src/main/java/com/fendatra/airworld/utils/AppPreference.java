package com.fendatra.airworld.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session and search values of the app. Every key lives in the one preferences file, so the token
 * getter and the string getter read the same values.
 */
public class AppPreference {

    private static final String PREFERENCE_NAME = "AirWorldPreference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPreference(Context context, String key) {
        // A missing key reads as false here and "" for strings, so a fresh install counts as
        // signed out.
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        // apply() writes to disk in the background, but a later get in the same process sees the
        // new value at once.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringPreference(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setStringPreference(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getTokenPreference(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * Removes the session and the search values together.
     */
    public static void clearAllPreferences(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
