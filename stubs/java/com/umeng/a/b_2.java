// Stand-in for the Umeng analytics / online config SDK: events are dropped, online config comes from a local properties file.
package com.umeng.a;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

public class b_2 {
    private static Properties config;
    private static String configPath;

    public static void a(Context context, String event) {
    }

    public static void a(Context context, String event, String label) {
    }

    public static void a(Context context, String event, int count) {
    }

    public static void a(Context context, String event, Map<String, String> attributes, int value) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static String b(Context context, String key) {
        return config(context).getProperty(key, "");
    }

    private static synchronized Properties config(Context context) {
        String path = System.getProperty("umeng.online.config");
        if (config == null || !java.util.Objects.equals(path, configPath)) {
            config = new Properties();
            configPath = path;
            try (InputStream in = path != null ? new FileInputStream(path)
                    : context.getAssets().open("umeng_online_config.properties")) {
                config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
            }
        }
        return config;
    }
}
