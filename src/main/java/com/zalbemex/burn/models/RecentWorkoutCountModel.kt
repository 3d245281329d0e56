package com.zalbemex.burn.models

/**
 * Workouts over the last week and the last month: in the studio's classes (inside) and the member's
 * own (outside).
 */
class RecentWorkoutCountModel : Model() {
    var INSIDEWEEK: Int = 0
    var OUTSIDEWEEK: Int = 0
    var INSIDEMONTH: Int = 0
    var OUTSIDEMONTH: Int = 0
}
