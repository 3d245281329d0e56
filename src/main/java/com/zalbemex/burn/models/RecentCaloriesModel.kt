package com.zalbemex.burn.models

/**
 * Calories over the last week and the last month: total, average and highest of a workout.
 */
class RecentCaloriesModel {
    var WEEKAVERAGE: Int = 0
    var WEEKHIGH: Int = 0
    var WEEKTOTAL: Int = 0
    var MONTHAVERAGE: Int = 0
    var MONTHHIGH: Int = 0
    var MONTHTOTAL: Int = 0
}
