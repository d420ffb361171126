/*
 * Static helpers that report device details as strings: the first non-loopback IPv4 address, a
 * coarse network class, the screen size in pixels and the telephony device ID. Each one catches
 * every exception and then returns its starting value instead of throwing. The singleton instance
 * holds no state, since every helper is static.
 */
package com.sollalix.zhuishushenqi.util.device;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class DeviceInfoUtil {
    /**
     * Created lazily and not synchronized.
     */
    private static DeviceInfoUtil instance = null;

    private DeviceInfoUtil() {
    }

    public static DeviceInfoUtil getInstance() {
        if (instance == null) {
            instance = new DeviceInfoUtil();
        }

        return instance;
    }

    // Returns the first non-loopback IPv4 address, or "" if none is found
    public static String getLocalIpAddress() {
        String ip = "";

        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();

            // Labeled so the inner loops can move on to the next interface when one runs out of
            // addresses.
            interfaces:
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) en.nextElement();
                Enumeration inetAddresses = networkInterface.getInetAddresses();

                InetAddress inetAddress;
                do {
                    do {
                        if (!inetAddresses.hasMoreElements()) {
                            continue interfaces;
                        }

                        inetAddress = (InetAddress) inetAddresses.nextElement();
                    } while (inetAddress.isLoopbackAddress());
                } while (!(inetAddress instanceof Inet4Address));

                ip = inetAddress.getHostAddress().toString();
                break;
            }
        } catch (Exception ex) {
            ;
        }

        return ip;
    }

    public static String getNetworkType(Context context) {
        // Stays "-1" for connection types other than Wi-Fi or mobile, and on any exception. No
        // active network gives "UNKNOW".
        String NetWorkType = "-1";

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                NetWorkType = "UNKNOW";
            } else if (networkInfo.getType() == 1) {
                NetWorkType = "WIFI";
            } else if (networkInfo.getType() == 0) {
                int subtype = networkInfo.getSubtype();
                // Mobile subtypes 1, 2 and 4 give "2G"; 3, 5, 6, 8 and 12 give "3G"; 13 gives
                // "4G"; any other, such as 0, gives "-1". For example, subtype 8 fails the 2G test
                // and matches the 3G list.
                if (subtype != 4 && subtype != 1 && subtype != 2) {
                    return subtype != 3 && subtype != 8 && subtype != 6 && subtype != 5 && subtype != 12 ? (subtype == 13 ? "4G" : "-1") : "3G";
                } else {
                    return "2G";
                }
            } else {
                NetWorkType = "-1";
            }
        } catch (Exception ex) {
            ;
        }

        return NetWorkType;
    }

    public static String getScreenResolution(Activity mContext) {
        String screenResolution = "";

        try {
            DisplayMetrics metrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Formatted as width*height, for example 1080*1920 for a portrait display 1080 pixels
            // wide and 1920 high.
            screenResolution = metrics.widthPixels + "*" + metrics.heightPixels;
        } catch (Exception ex) {
            ;
        }

        return screenResolution;
    }

    public static String getDeviceId2(Context context) {
        String deviceId = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // An exception here, such as a missing permission, leaves the result as "". Whatever
            // getDeviceId returns is passed on as is, including null.
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception ex) {
            ;
        }

        return deviceId;
    }
}
