/*
 * Takes one last known fix when built, asking GPS first and the network provider only if GPS gave
 * none. No updates are requested, so the fix stays as it was at construction and the getters only
 * read it.
 */
package com.zalbemex.burn.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's location: whether it can be had (GPS or the network provider on) and its last fix.
 */
public class GPSTracker {
    private final LocationManager mLocationManager;
    private Location mLocation;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (canGetLocation()) {
            try {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    // A non-null fix from GPS stops the network provider from being asked.
                    if (mLocation == null && mLocationManager.isProviderEnabled(provider)) {
                        mLocation = mLocationManager.getLastKnownLocation(provider);
                    }
                }
            } catch (SecurityException e) {
                // Without location permission the lookup throws, and the tracker then holds no fix
                // instead of failing to build.
                mLocation = null;
            }
        }
    }

    public boolean canGetLocation() {
        return mLocationManager != null && (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public Location getLocation() {
        return mLocation;
    }

    public double getLatitude() {
        // With no fix this yields 0, and only getLocation() returning null tells that apart from a
        // real zero.
        return mLocation == null ? 0 : mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation == null ? 0 : mLocation.getLongitude();
    }
}
