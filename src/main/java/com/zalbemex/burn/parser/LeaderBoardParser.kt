package com.zalbemex.burn.parser

import com.zalbemex.burn.models.LeaderBoardModel

/** The leaderboard list and the list around the member. */
class LeaderBoardParser : ModelParser(LeaderBoardModel::class.java)
