package com.zalbemex.burn.models

/**
 * The member's next booked class (profile/{id}/nextworkout); empty when there is none.
 */
class NextWorkoutModel : Model() {
    var APPOINTMENTID: Int = 0
    var NAME: String? = null
    var ACTIVITYTYPENAME: String? = null
    var INSTRUCTORFIRSTNAME: String? = null
    var INSTRUCTORLASTNAME: String? = null
    var STARTDATETIME: String? = null
    var ENDDATETIME: String? = null
    var APPICON: String? = null
    var WAITLIST: Boolean = false
    var WAITLISTPOSITION: Int = 0
    var SPOTNUMBER: Int = 0
}
