package com.zalbemex.burn.models

/**
 * The workouts screen's three figures in one answer.
 */
class HomeScreenModel : Model() {
    var recentheartrate: RecentHeartRateModel? = null
    var recentcalories: RecentCaloriesModel? = null
    var recentworkoutcount: RecentWorkoutCountModel? = null
}
