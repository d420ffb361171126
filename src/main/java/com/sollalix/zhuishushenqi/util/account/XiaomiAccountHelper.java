/*
 * Provides two separate tools. An instance reads the system build.prop into Properties for key
 * lookups, and a static authorize method builds a Xiaomi OAuth request and hands it to a LoginTask
 * to run. Instances only come from create, which loads the file at once and throws IOException if
 * it cannot be read.
 */
package com.sollalix.zhuishushenqi.util.account;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.xiaomi.account.openauth.XiaomiOAuthorize;
import com.xiaomi.account.openauth.i;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

@NBSInstrumented
public class XiaomiAccountHelper {

    /**
     * Filled once in the constructor and only read afterwards.
     */
    private final Properties properties;

    // Loads the system build properties from /system/build.prop
    private XiaomiAccountHelper() throws IOException {
        properties = new Properties();
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        // The finally block closes the stream even when load throws, and that exception still
        // reaches create's caller.
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public final String getProperty(String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        String value = properties.getProperty(key, defaultValue);
        return value;
    }

    public static XiaomiAccountHelper create() throws IOException {
        return new XiaomiAccountHelper();
    }

    public static void authorize(Activity activity, final LoginCallback callback) {
        try {
            XiaomiOAuthorize authorize = new XiaomiOAuthorize();
            // The app ID, the callback address and the int array are fixed here. The chained
            // result is what LoginTask receives.
            com.xiaomi.account.openauth.f<i> fur = authorize.a(AppConstants.XIAOMI_APP_ID.longValue())
                    .a("http://callback.example").a(new int[]{1, 3}).a(activity);
            LoginTask loginTask = new LoginTask(fur, callback);
            Void[] voids = {};
            // When LoginTask is an AsyncTask, it runs through the instrumentation wrapper.
            // Otherwise it runs directly.
            if (loginTask instanceof AsyncTask) {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) loginTask, voids);
            } else {
                loginTask.execute(voids);
            }
        } catch (Exception ignored) {
        }
    }

}
