/*
 * Saves the network type as a preference, then updates the static latitude and longitude from the
 * last known GPS or network location. Both stay at -1.0 until a fix is read. When both location
 * permissions are denied, the context is cast to Activity, so callers are expected to pass an
 * Activity. Any exception is printed and swallowed, leaving the coordinates as they were.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import com.activeandroid.util.Log;
import com.arcsoft.hpay100.b.c;

public final class LocationHelper {
    /**
     * -1.0 marks that no fix has been read yet; a fix always replaces latitude and longitude
     * together.
     */
    public static double latitude = -1.0d;
    public static double longitude = -1.0d;

    /**
     * Kept static so the network listener is registered at most once for the life of the process.
     */
    private static NetworkLocationListener networkLocationListener;

    public static void updateLocation(Context context) {
        try {
            // Network type 1 is stored as wifi, and every other value is stored as 4G.
            if (c.getNetworkType(context) == 1) {
                c.putPreference(context, "zhuishu_bi_netWork_type", "wifi");
            } else {
                c.putPreference(context, "zhuishu_bi_netWork_type", "4G");
            }
            // The rationale checks run only when both fine and coarse permission are denied: it
            // returns early if either rationale flag is false, and goes on to the location calls
            // only when both are true.
            if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, "android.permission.ACCESS_FINE_LOCATION")) {
                    Log.i("permXXX", "enter addPermission 2222");
                    return;
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, "android.permission.ACCESS_COARSE_LOCATION")) {
                    Log.i("permXXX", "enter addPermission 2222");
                    return;
                }
            }
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            Location location;
            // With GPS enabled, only the cached GPS fix is read and no updates are requested.
            if (locationManager.isProviderEnabled("gps")) {
                location = locationManager.getLastKnownLocation("gps");
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            } else {
                // Registers the listener once, on the first call: 1000 ms minimum interval, no minimum
                // distance.
                if (networkLocationListener == null) {
                    NetworkLocationListener listener = new NetworkLocationListener();
                    locationManager.requestLocationUpdates("network", 1000, 0.0f, listener);
                    networkLocationListener = listener;
                }
                // A null cached fix leaves the previous coordinates unchanged.
                location = locationManager.getLastKnownLocation("network");
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
