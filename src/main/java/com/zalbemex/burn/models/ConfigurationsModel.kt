/*
 * Holds a flat set of app-wide configuration values as mutable properties, with no logic apart
 * from one property whose reader always throws. Every field starts at zero, false or null, so an
 * instance that nothing has filled in reads as all features off, no profile fields required and no
 * lists present. It extends Model and implements Serializable, so a populated instance can be
 * passed whole through Java serialization. Each property is read and written on its own, with no
 * required call order and no checks between related fields.
 */
package com.zalbemex.burn.models

import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization writes this class's fields directly, so the lists at the end are serialized
 * too, and each of their element types must itself be Serializable for writing to succeed.
 */
class ConfigurationsModel : Model(), Serializable {

    /**
     * These zone bounds are Ints that default to 0, so an unset zone reads as the range 0 to 0.
     * The zoneNstart and zoneNend fields below hold their bounds as nullable Strings, and nothing
     * here keeps the two sets in step.
     */
    var RPMZONE0START: Int = 0
    var RPMZONE0END: Int = 0
    var RPMZONE1START: Int = 0
    var RPMZONE1END: Int = 0
    var RPMZONE2START: Int = 0
    var RPMZONE2END: Int = 0
    var RPMZONE3START: Int = 0
    var RPMZONE3END: Int = 0
    var RPMZONE4START: Int = 0
    var RPMZONE4END: Int = 0
    var appid: String? = null
    var flurryapikey: String? = null
    var logo: String? = null
    var themecolor: String? = null
    var hrzonecalculationid: String? = null
    /**
     * Each of the five zones, numbered 0 to 4, has a colour, a start and an end, all Strings and
     * null until set, so any numeric or colour parsing of them must handle null.
     */
    var zone0color: String? = null
    var zone0start: String? = null
    var zone0end: String? = null
    var zone1color: String? = null
    var zone1start: String? = null
    var zone1end: String? = null
    var zone2color: String? = null
    var zone2start: String? = null
    var zone2end: String? = null
    var zone3color: String? = null
    var zone3start: String? = null
    var zone3end: String? = null
    var zone4color: String? = null
    var zone4start: String? = null
    var zone4end: String? = null
    var facilityid: String? = null
    var leaderboardunit: String? = null
    var pointszone0: String? = null
    var pointszone1: String? = null
    var pointszone2: String? = null
    var pointszone3: String? = null
    var pointszone4: String? = null
    var termsandconditions: String? = null
    var privacypolicy: String? = null
    var weeklygoalminimum: String? = null
    var lateCancellationHours: Int = 0
    var lateCancellationText: String? = null
    /**
     * Properties named with an is prefix compile to a Java getter of the same name and a setter
     * without the prefix, for example isSHOWHOMETAB() and setSHOWHOMETAB().
     */
    var isSHOWHOMETAB: Boolean = false
    var isSHOWSCHEDULETAB: Boolean = false
    var isSHOWWORKOUTSTAB: Boolean = false
    var isSHOWBUYTAB: Boolean = false
    var isSHOWPROFILETAB: Boolean = false
    var isACTIVEAPP: Boolean = false
    var isSHOWREGISTERBUTTON: Boolean = false
    var isREQUIRECREDITCARD: Boolean = false
    var isUSEHRCALORIES: Boolean = false
    var isSHOWMEMBERSLOCATIONSPECIFIC: Boolean = false
    var isSHOWSTARTWORKOUT: Boolean = false
    var isSHOWCONNECTIONSTATUS: Boolean = false
    /**
     * Reading TRAVELPASS always throws RuntimeException, whether from Kotlin or through Java's
     * getTRAVELPASS(), while assigning it still works, so callers may only ever write it.
     */
    var TRAVELPASS: Boolean = false
        /**
         * @deprecated Use travel pass setting in LocationsModel instead, which allows for setting this value on a location-by-location basis.
         */
        @Deprecated("Use travel pass setting in LocationsModel instead, which allows for setting this value on a location-by-location basis.")
        get() = throw RuntimeException("Do not use.")
        set(TRAVELPASS) {
            // The setter keeps the value in the backing field, so it still travels with Java
            // serialization even though no getter can return it.
            field = TRAVELPASS
        }
    var GUESTPASSLIMIT: Int = 0
    var isOUTSIDEWORKOUTSCOUNT: Boolean = false
    var isGDPROPTIN: Boolean = false
    var BASECOLOR: String? = null
    var FACILITYURL: String? = null
    var PERKVILLETOKEN: String? = null
    var PERKVILLEREFERRALPOINTS: String? = null
    var SCHEDULINGSYSTEMID: String? = null
    var OAUTHURL: String? = null
    var HOMESCREENIMAGE: String? = null
    var FAVORITEIMAGE: String? = null
    var REFERIMAGE: String? = null
    var SECONDARYIMAGE: String? = null
    var LISTEN360KEY: String? = null
    var DEFAULTSCHEDULEPAGE: String? = null
    var BUILDTARGET: String? = null
    var ABCPLANID: String? = null
    var isOAUTHLOGIN: Boolean = false
    var isPERKVILLEENABLED: Boolean = false
    var isLISTEN360ENABLED: Boolean = false
    var isALLOWCREDITCARDUPDATE: Boolean = false
    var isALLOWGEOCHECKIN: Boolean = false
    var GUID: String? = null
    var PHONE: String? = null
    var FACILITYEMAIL: String? = null

    /*show Profile fields*/

    var isDisplayterms: Boolean = false
    /**
     * Each profile field has a Display flag and a Require flag, and the class does not tie them
     * together, so a field can be marked required while it is not displayed.
     */
    var isRequireterms: Boolean = false
    var isDisplaykm: Boolean = false
    var isDisplayreferredby: Boolean = false
    var isRequirereferredby: Boolean = false
    var isDisplayfirstname: Boolean = false
    var isRequirefirstname: Boolean = false
    var isDisplaylastname: Boolean = false
    var isRequirelastname: Boolean = false
    var isDisplaypassword: Boolean = false
    var isRequirepassword: Boolean = false
    var isDisplayaddress: Boolean = false
    var isRequireaddress: Boolean = false
    var isDisplayaddress2: Boolean = false
    var isRequireaddress2: Boolean = false
    var isDisplaycreditcard: Boolean = false
    var isRequirecreditcard: Boolean = false
    var isDisplaygender: Boolean = false
    var isRequiregender: Boolean = false
    var isDisplayinstudio: Boolean = false
    var isRequireinstudio: Boolean = false
    var isDisplayshoerental: Boolean = false
    var isRequireshoerental: Boolean = false
    var isDisplayemergency: Boolean = false
    var isRequireemergency: Boolean = false
    var isDisplayweight: Boolean = false
    var isRequireweight: Boolean = false
    var isDisplayheartrate: Boolean = false
    var isRequireheartrate: Boolean = false
    var isDisplayheight: Boolean = false
    var isRequireheight: Boolean = false
    var isDisplayshoesize: Boolean = false
    var isRequireshoesize: Boolean = false
    var isDisplayphone: Boolean = false
    var isRequirephone: Boolean = false
    var isDisplaybirthday: Boolean = false
    var isRequirebirthday: Boolean = false
    var isDisplayemail: Boolean = false
    var isRequireemail: Boolean = false
    var isDisplaycountry: Boolean = false
    var isRequirecountry: Boolean = false
    var isDisplaystate: Boolean = false
    var isRequirestate: Boolean = false
    var isDisplaycity: Boolean = false
    var isRequirecity: Boolean = false
    var isDisplayzip: Boolean = false
    var isRequirezip: Boolean = false
    var isShowprofilebarcode: Boolean = false
    /**
     * This all-caps flag is a separate field from isDisplaycreditcard above and holds its own
     * value.
     */
    var isDISPLAYCREDITCARD: Boolean = false

    /*profile edit fields*/

    var isDISPLAYPROFILEADDRESS: Boolean = false
    var isDISPLAYPROFILEADDRESS2: Boolean = false
    var isDISPLAYPROFILEEMAIL: Boolean = false
    var isDISPLAYPROFILEHEIGHT: Boolean = false
    var isDISPLAYPROFILEBIRTHDAY: Boolean = false
    var isDISPLAYPROFILEEMERGENCY: Boolean = false
    var isDISPLAYPROFILEINSTUDIO: Boolean = false
    var isDISPLAYPROFILECOUNTRY: Boolean = false
    var isDISPLAYPROFILEPHONE: Boolean = false
    var isDISPLAYPROFILEWEIGHT: Boolean = false
    var isDISPLAYPROFILECITY: Boolean = false
    var isDISPLAYPROFILEGENDER: Boolean = false
    var isDISPLAYPROFILESTATE: Boolean = false
    var isDISPLAYPROFILELASTNAME: Boolean = false
    var isDISPLAYPROFILEFIRSTNAME: Boolean = false
    var isDISPLAYPROFILEZIP: Boolean = false
    var isDISPLAYPROFILEPASSWORD: Boolean = false
    var isDISPLAYPROFILESHOESIZE: Boolean = false
    var isDISPLAYPROFILEHEARTRATE: Boolean = false
    var isDISPLAYPROFILESHOERENTAL: Boolean = false


    /**
     * Each list is null until assigned, which is distinct from an empty list, so readers must
     * check for null before iterating.
     */
    var menuItemsModels: ArrayList<MenuItemsModel>? = null
    var widgetsModels: ArrayList<WidgetsModel>? = null
    var locationsModels: ArrayList<LocationsModel>? = null
    var referredbyModels: ArrayList<ReferredbyModel>? = null
    var marketingWidgetsModel: ArrayList<MarketingWidgetsModel>? = null
}
