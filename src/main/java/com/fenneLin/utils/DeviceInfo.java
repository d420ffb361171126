/*
 * Reads identity, memory, storage and screen facts about the device through the app context in
 * AppEnv. The telephony, Wi-Fi and settings getters return "" when the call throws, for example
 * when a permission is missing. The memory, storage and screen getters let exceptions through.
 */
package com.fenneLin.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fenneLin.app.AppEnv;

public final class DeviceInfo {
    private static TelephonyManager telephony() {
        return (TelephonyManager) AppEnv.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei() {
        try {
            return telephony().getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            return telephony().getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac() {
        try {
            return ((WifiManager) AppEnv.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(AppEnv.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    public static long getTotalRam() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) AppEnv.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Total RAM in bytes, as the system reports it.
        return info.totalMem;
    }

    public static long getTotalRom() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are long, so the byte total of the data partition doesn't overflow int.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static Point getScreenSize() {
        DisplayMetrics metrics = AppEnv.getContext().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Diagonal from pixel counts and per-axis dpi: 1080×1920 at 480 dpi gives 2.25 and 4.0 inches,
     * so sqrt(5.0625 + 16) ≈ 4.59.
     */
    public static double getScreenInches() {
        DisplayMetrics metrics = AppEnv.getContext().getResources().getDisplayMetrics();
        double x = metrics.widthPixels / (double) metrics.xdpi;
        double y = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(x * x + y * y);
    }
}
