package com.zalbemex.burn.models

/**
 * The answer to saving a workout: the id it is stored under.
 */
class PostWorkoutModel : Model() {
    var APPOINTMENTID: String? = null
}
