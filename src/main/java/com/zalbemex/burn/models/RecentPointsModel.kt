package com.zalbemex.burn.models

/** The member's points: all they have earned. */
class RecentPointsModel : Model() {

    var LIFETIMEPOINTS: Int = 0
}
