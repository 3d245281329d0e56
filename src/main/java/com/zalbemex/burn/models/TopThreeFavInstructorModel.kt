package com.zalbemex.burn.models

/** One of the member's most visited instructors. */
class TopThreeFavInstructorModel {

    var FIRSTNAME: String? = null

    var LASTNAME: String? = null
}
