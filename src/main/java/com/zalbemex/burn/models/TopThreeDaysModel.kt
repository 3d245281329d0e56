package com.zalbemex.burn.models

/** One of the member's most frequented days of the week, e.g. "Tuesday". */
class TopThreeDaysModel {

    var FAVDAYOFWEEK: String? = null
}
