package com.valnetro.biec.Registration;

import android.content.Context;

/**
 * The app's saved settings, such as "LoginKey" once the user has registered.
 */
public class SharedPreference {

    private static final String PREFS_NAME = "BIEC_PREFS";

    public static void writeString(Context context, String key, String value) {
        // apply() writes to disk in the background, but readString sees the new value at once.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String defValue) {
        // When the key was never written, this returns defValue.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
