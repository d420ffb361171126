package com.sollalix.zhuishushenqi.download;

import android.content.Context;

/**
 * A promoted app to download: its name, APK address, icon and package name.
 */
public class AppDownloadTask {

    private final Context context;
    private final String appName;
    private final String apkUrl;
    private final String iconUrl;
    private final String packageName;

    public AppDownloadTask(Context context, String appName, String apkUrl, String iconUrl, String packageName) {
        this.context = context;
        this.appName = appName;
        this.apkUrl = apkUrl;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }
}
