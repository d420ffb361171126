/*
 * Wraps one shared Gson, set up with a DateTypeAdapter for Date values, behind static helpers that
 * turn objects and lists into JSON text and turn JSON text into objects, typed lists, JsonObjects
 * or plain nested maps and lists. Most helpers catch failures and return null. parseJsonObject and
 * toMap catch nothing, and parseListQuietly returns the elements parsed before a failure. The
 * shared Gson always passes the instanceof test, so every conversion runs through
 * NBSGsonInstrumentation.
 */
package com.sollalix.zhuishushenqi.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public final class JsonUtil {
    /**
     * Built once at class load and reused by every helper, so the Date adapter applies to all
     * conversions here.
     */
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();

    public static <T> String toJsonList(List<T> list) {
        String json = null;
        try {
            // A null or empty list gives null rather than an empty JSON array; a conversion error
            // is printed and also gives null.
            if (!(list == null || list.isEmpty())) {
                Gson gson = JsonUtil.gson;
                json = !(gson instanceof Gson) ? gson.toJson(list) : NBSGsonInstrumentation.toJson(gson, (Object) list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String toJson(Object obj) {
        String json = null;
        try {
            Gson gson = JsonUtil.gson;
            // Exceptions are caught without logging and the method returns null.
            json = !(gson instanceof Gson) ? gson.toJson(obj) : NBSGsonInstrumentation.toJson(gson, obj);
        } catch (Exception e) {
        }
        return json;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        T object = null;
        try {
            Gson gson = JsonUtil.gson;
            if (!(gson instanceof Gson)) {
                gson.fromJson(json, clazz);
            } else {
                NBSGsonInstrumentation.fromJson(gson, json, clazz);
            }
            Gson gson2 = JsonUtil.gson;
            object = !(gson2 instanceof Gson) ? gson2.fromJson(json, clazz) : NBSGsonInstrumentation.fromJson(gson2, json, clazz);
        } catch (Exception e) {
            // On failure the message is logged under tag AAA and null is returned.
            Log.e("AAA", String.valueOf(e.getMessage()));
        }
        return object;
    }

    public static JsonObject parseJsonObject(String json) {
        // Nothing is caught: text that is not valid JSON, or whose root is not an object, throws
        // to the caller.
        return new JsonParser().parse(json).getAsJsonObject();
    }

    public static Map<String, Object> toMap(JsonObject jsonObject) {
        Map<String, Object> valueMap = new HashMap();
        // Arrays become lists, objects become nested maps, and every other value becomes a String
        // with all double quotes removed; for example the number 12 becomes the String 12, and
        // JSON null becomes the String null.
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            Object value = (JsonElement) entry.getValue();
            if (value instanceof JsonArray) {
                valueMap.put(key, toList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                valueMap.put(key, toMap((JsonObject) value));
            } else if (value instanceof JsonPrimitive && ((JsonPrimitive) value).isString()) {
                // getAsString already gives the unquoted text, so only quote characters inside the
                // string value itself are removed.
                valueMap.put(key, ((JsonPrimitive) value).getAsString().replaceAll("\"", ""));
            } else {
                valueMap.put(key, value.toString().replaceAll("\"", ""));
            }
        }
        return valueMap;
    }

    private static List<Object> toList(JsonArray jsonArray) {
        List<Object> list = new ArrayList();
        for (int i = 0; i < jsonArray.size(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JsonArray) {
                list.add(toList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                list.add(toMap((JsonObject) value));
            } else {
                // Unlike toMap, primitives inside arrays are kept as JsonElement objects and are
                // not turned into strings.
                list.add(value);
            }
        }
        return list;
    }

    public static <V> List<V> parseList(String json, Class<V> clazz) {
        List<V> vList = null;
        try {
            // A root that is not an array makes getAsJsonArray throw IllegalStateException, which
            // the JsonParseException handler below does not catch.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            vList = new ArrayList();
            Iterator it = array.iterator();
            while (it.hasNext()) {
                JsonElement jsonElement = (JsonElement) it.next();
                Gson gson = JsonUtil.gson;
                vList.add(!(gson instanceof Gson) ? gson.fromJson(jsonElement, clazz) : NBSGsonInstrumentation.fromJson(gson, jsonElement, clazz));
            }
        } catch (JsonParseException e) {
            // A syntax or element mapping failure throws away the partial list and the method
            // returns null.
            e.printStackTrace();
            vList = null;
        }
        return vList;
    }

    public static <T> List<T> parseListQuietly(String json, Class<T> clazz) {
        // Starts non-null, so callers always get a list: empty for bad input, or holding the
        // elements converted before the first failure.
        List<T> vList = new ArrayList();
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            Iterator it = array.iterator();
            while (it.hasNext()) {
                JsonElement element = (JsonElement) it.next();
                Gson gson = JsonUtil.gson;
                vList.add((!(gson instanceof Gson) ? gson.fromJson(element, clazz) : NBSGsonInstrumentation.fromJson(gson, element, clazz)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vList;
    }
}
