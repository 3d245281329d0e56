/*
 * Orders locations nearest-first by straight-line distance from a reference point, which is either
 * the device's current fix or coordinates the caller passes in. When fine-location permission is
 * missing or no fix is available, the input list comes back unchanged.
 */
package com.zalbemex.burn.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import com.zalbemex.burn.models.LocationsModel

object GeoUtils {

    @JvmStatic
    fun sortByDistanceToUserLocation(locations: List<LocationsModel>, context: Context): List<LocationsModel> {
        if (!hasLocationPermission(context)) {
            return locations
        }

        val tracker = GPSTracker(context)
        val location = tracker.location
        if (location != null) {
            return sortByDistanceToLocation(locations, location.latitude, location.longitude)
        }

        return locations
    }

    @JvmStatic
    fun sortByDistanceToLocation(locations: List<LocationsModel>, latitude: Double, longitude: Double): List<LocationsModel> {
        // sortedBy returns a new list and keeps the input order among locations at equal
        // distances.
        return locations.sortedBy {
            distanceBetween(latitude, longitude, it.latitude, it.longitude)
        }
    }

    private fun distanceBetween(referenceLatitude: Double,
                                referenceLongitude: Double,
                                gymLatitude: String,
                                gymLongitude: String): Float {
        val lat = if (gymLatitude.isNotEmpty()) gymLatitude.toDouble() else 0.0
        val lon = if (gymLongitude.isNotEmpty()) gymLongitude.toDouble() else 0.0
        val results = FloatArray(3)
        Location.distanceBetween(referenceLatitude, referenceLongitude, lat, lon, results)
        // The first slot holds the distance in meters.
        return results.first()
    }

    private fun hasLocationPermission(context: Context): Boolean {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }
}
