// Stand-in for the AppAdhoc A/B testing SDK: no experiments run, every flag answers its default.
package com.adhoc.adhocsdk;

import com.adhoc.config.AdhocConfig;

import org.json.JSONArray;

public class AdhocTracker {
    public static void init(AdhocConfig config) {
    }

    public static <T> T getFlag(String key, T defaultValue) {
        return defaultValue;
    }

    public static JSONArray getCurrentExperiments() {
        return new JSONArray();
    }

    public static void track(String key, Number value) {
    }
}
