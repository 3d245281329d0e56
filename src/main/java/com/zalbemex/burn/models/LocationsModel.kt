package com.zalbemex.burn.models

import java.io.Serializable

/**
 * A location of the studio (FACILITYLOCATIONID, NAME, CITY, STATE, LATITUDE, LONGITUDE,
 * REDIRECTAPPID, HIDEINPORTAL, GUESTPASSLIMIT).
 */
class LocationsModel : Serializable {
    var facilitylocationid: String? = null
    var name: String? = null
    var city: String? = null
    var state: String? = null
    var latitude: String = ""
    var longitude: String = ""
    var redirectappid: String? = null
    var isHideInPortal: Boolean = false
    var guestpasslimit: Int = 0

    fun getREDIRECTAPPID(): String? = redirectappid

    fun getGUESTPASSLIMIT(): Int = guestpasslimit
}
