package com.zalbemex.burn.models

import java.io.Serializable

/**
 * One of the member's workouts (a class taken or a workout of the member's own), and a page of them
 * in lastWorkoutModels. The zone times are seconds.
 */
class LastWorkoutModel : Model(), Serializable {
    var lastWorkoutModels: List<LastWorkoutModel>? = null
    var APPOINTMENTID: Int = 0
    var PROFILEAPPOINTMENTID: Int = 0
    var NAME: String? = null
    var STARTDATETIME: String? = null
    var ZONE0TIME: String? = null
    var ZONE1TIME: String? = null
    var ZONE2TIME: String? = null
    var ZONE3TIME: String? = null
    var ZONE4TIME: String? = null
    var ZONE0CALORIES: Int = 0
    var ZONE1CALORIES: Int = 0
    var ZONE2CALORIES: Int = 0
    var ZONE3CALORIES: Int = 0
    var ZONE4CALORIES: Int = 0
    var CALORIES: Int = 0
    var AVERAGEHEARTRATE: Int = 0
    var DISTANCE: String? = null
    var RANK: Int = 0
    var NOTES: String? = null
    /** A workout the member entered (a custom workout), not one of the studio's classes. */
    var ISEDITABLE: Boolean = false
}
