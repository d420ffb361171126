/*
 * Lazily created singleton over the app's default SharedPreferences that reads and writes string
 * values by key.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sollalix.zhuishushenqi.MyApplication;

public final class PreferenceHelper {
    private static PreferenceHelper instance;
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    private PreferenceHelper() {
    }

    public String getString(String key) {
        // A missing key reads as the default passed here, not as null.
        return this.prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, and the new value is visible to getString at
        // once.
        this.prefs.edit().putString(key, value).apply();
    }
}
