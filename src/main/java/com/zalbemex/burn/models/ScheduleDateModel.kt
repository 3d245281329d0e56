package com.zalbemex.burn.models

import java.io.Serializable

/**
 * A class of the schedule (an appointment), as the server lists it and as the device stores a
 * booked one. The upper-case properties are the server's keys; the others are set by the screens.
 */
open class ScheduleDateModel : Serializable {
    var APPOINTMENTID: Int = 0
    var FACILITYLOCATIONID: Int = 0
    var ACTIVITYID: Int = 0
    var INSTRUCTORID: Int = 0
    var NAME: String? = null
    var STARTDATETIME: String = ""
    var ENDDATETIME: String = ""
    var APPIMAGE: String? = null
    var APPICON: String? = null
    var INSTRUCTORFIRSTNAME: String? = null
    var INSTRUCTORLASTNAME: String? = null
    var INSTRUCTORIMAGE: String? = null
    var DESCRIPTION: String? = null
    var isALLOWRESERVATION: Boolean = false
    var BOOKINGSTATUS: String? = null
    var isISFAVORITE: Boolean = false

    var startDateAsText: String? = null
    var startDateAsTime: String? = null
    var timeDifference: String? = null
    var headerPosition: Long = 0
    var isToday: Boolean = false
    var positionUpdate: Int = 0

    /** A class the schedule's lists leave out. */
    fun isBookingStatusHidden(): Boolean = "hidden".equals(BOOKINGSTATUS, ignoreCase = true)
}
