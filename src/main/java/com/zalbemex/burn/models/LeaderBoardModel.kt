package com.zalbemex.burn.models

/**
 * A leaderboard answer (its rows in LEADERBOARDMODELS) and one of its rows: a member, the rank
 * and the points in the period.
 */
class LeaderBoardModel : Model() {

    var leaderBoardModels: ArrayList<LeaderBoardModel>? = null

    var PROFILEID: Int = 0

    var FIRSTNAME: String? = null

    var LASTNAME: String? = null

    var IMAGE: String? = null

    var RANK: Int = 0

    var POINTS: Int = 0
}
