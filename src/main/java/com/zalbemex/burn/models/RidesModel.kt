package com.zalbemex.burn.models

/** The member's statistics as the rides circle reads them: visits this year. */
class RidesModel : Model() {

    var TOTALVISITSTHISYEAR: Int = 0
}
