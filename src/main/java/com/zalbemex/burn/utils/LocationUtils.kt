/*
 * Reads and writes the user's primary and multi-location ids in shared preferences and resolves
 * ids to LocationsModel entries. A stored multi-location id of "-1" marks a single-location user,
 * whose primary id is then the active one. All reads go through PrefsHelper, so a value set here
 * is visible to the next read at once.
 */
package com.zalbemex.burn.utils

import android.content.Context
import com.zalbemex.burn.models.LocationsModel

object LocationUtils {

    @JvmStatic
    fun getPrimaryLocationId(context: Context): String {
        return PrefsHelper.getSharedPrefStringData(context, "PRIMARYLOCATIONID")
    }

    @JvmStatic
    fun setPrimaryLocationId(context: Context, locationId: String) {
        PrefsHelper.setSharedPrefData(context, "PRIMARYLOCATIONID", locationId)
    }

    /**
     * @return true if user is a multi-location user
     */
    @JvmStatic
    fun isMultiLocation(context: Context): Boolean {
        return !getMultiLocationId(context).equals("-1", ignoreCase = true)
    }

    @JvmStatic
    fun getMultiLocationId(context: Context): String {
        return PrefsHelper.getSharedPrefStringData(context, "KEY_MULTILOCATION_ID")
    }

    /**
     * @return the active multi-location id for multi-location users, and the primary location id for non multi-location users.
     */
    @JvmStatic
    fun getPrimaryOrMultiLocationId(context: Context): String {
        return if (isMultiLocation(context)) {
            getMultiLocationId(context)
        } else {
            getPrimaryLocationId(context)
        }
    }

    @JvmStatic
    fun getPrimaryLocation(context: Context, locations: List<LocationsModel>): LocationsModel {
        // Throws NoSuchElementException when no entry matches the stored primary id, and also for
        // an empty list.
        return locations.first { it.isPrimaryLocation(context) }
    }

    @JvmStatic
    fun getLocation(context: Context, locationId: String): LocationsModel? {
        // Returns null when there is no configuration, no location list, or no entry with that
        // facility id.
        val config = ConfigurationUtils.getConfig(context) ?: return null
        val all = config.locationsModels ?: return null
        return all.firstOrNull { locationId == it.facilitylocationid }
    }
}
