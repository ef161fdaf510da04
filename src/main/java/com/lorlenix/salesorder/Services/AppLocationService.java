package com.lorlenix.salesorder.Services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last known position of one location provider. It is a plain helper, not a started
 * service.
 */
public class AppLocationService {

    protected LocationManager locationManager;

    public AppLocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns null when the provider is off, has no fix yet, or location permission is missing.
     */
    public Location getLocation(String provider) {
        try {
            if (locationManager.isProviderEnabled(provider)) {
                return locationManager.getLastKnownLocation(provider);
            }
        } catch (SecurityException e) {
        }
        return null;
    }
}
