// Stand-in for the Tingyun APM SDK: Gson hooks that hand straight on to Gson.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class NBSGsonInstrumentation {
    public static <T> T fromJson(Gson gson, String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(Gson gson, JsonElement json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
