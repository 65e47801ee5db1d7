/*
 * Reads and writes string values in one private SharedPreferences file named by PREFERENCE_NAME.
 * Every helper goes through that same file.
 */
package com.quateza.goticket.untils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：SharedPreferences 存取。One file holds everything (LoginActivity also reads it directly).
 */
public class PreferencesUtil {

    /**
     * Renaming this file would leave values saved under the old name unreadable to the app.
     */
    public static final String PREFERENCE_NAME = "goticket";

    private static SharedPreferences getSp(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once, so a getString right after sees the value. The disk
        // write happens later, in the background.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        // The default comes back only when the key is absent. A stored empty string is returned as
        // it is.
        return getSp(context).getString(key, defaultValue);
    }
}
