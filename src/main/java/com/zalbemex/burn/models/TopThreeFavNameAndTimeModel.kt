package com.zalbemex.burn.models

/** One of the member's most attended classes: its name and time of day. */
class TopThreeFavNameAndTimeModel {

    var FAVCLASSNAME: String? = null

    var FAVCLASSTIME: String? = null
}
