/*
 * Returns the network provider's cached last known location without asking for a new fix. It gives
 * null when there is no context or no cached fix, or when the call throws, for example for lack of
 * permission.
 */
package com.fenneLin.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.fenneLin.app.AppEnv;

public final class LocationHelper {
    public static Location getLocation() {
        Context context = AppEnv.getContext();
        if (context == null) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }
}
