/*
 * Holds process-wide app state: the application Context, a browser user agent and the app's
 * version name, filled in once by init and read statically elsewhere. getContext and
 * getPreferences return null until init has been called.
 */
package com.fenneLin.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.WebView;

import android.text.TextUtils;

public final class AppEnv {
    public static String userAgent;
    public static String versionName;
    private static Context appContext = null;

    public static boolean initialized = false;

    public static Context getContext() {
        return appContext;
    }

    public static void init(Context context) {
        // Stores the application Context rather than the one passed in, so an Activity is not kept
        // alive by this static field.
        appContext = context.getApplicationContext();
        // Each value is only filled when empty, so a value set before init, or by an earlier init
        // call, is kept.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = new WebView(appContext).getSettings().getUserAgentString();
            // Falls back to a fixed mobile browser string if the WebView reports no user agent.
            if (TextUtils.isEmpty(userAgent))
                userAgent = "Mozilla/5.0 (Linux; Android 4.4.4; Nexus 4 Build/KTU84P) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/33.0.0.0 Mobile Safari/537.36";
        }
        if (TextUtils.isEmpty(versionName)) {
            try {
                // On NameNotFoundException the version name falls back to the literal "4.3".
                versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 16384).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "4.3";
            }
        }
        Log.i("xxxxxxxxxxxxxxx", "Ym sdk current version is v3.0; release time = 2018-05-31 12:50:00");
    }

    /**
     * Returns null before init; afterwards always opens the same private preferences file.
     */
    public static SharedPreferences getPreferences() {
        if (appContext == null) {
            return null;
        }
        return appContext.getSharedPreferences("ibkad_config", Context.MODE_PRIVATE);
    }


}
