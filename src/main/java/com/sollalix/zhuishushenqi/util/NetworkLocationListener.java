/*
 * Location listener that copies each fix's latitude and longitude into LocationHelper's shared
 * static fields, replacing the previous fix. Status and provider callbacks do nothing.
 */
package com.sollalix.zhuishushenqi.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class NetworkLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        LocationHelper.latitude = location.getLatitude();
        LocationHelper.longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
