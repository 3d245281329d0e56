package com.zalbemex.burn.models

/**
 * The member's own place on the leaderboard of a period: rank (0 when unranked) and points.
 */
class LeaderBoardRankModel : Model() {

    var FIRSTNAME: String? = null

    var LASTNAME: String? = null

    var RANK: Int = 0

    var POINTS: Int = 0
}
