package com.zalbemex.burn.parser

import com.zalbemex.burn.models.LeaderBoardRankModel

/** The member's own rank in a period. */
class LeaderBoardRankParser : ModelParser(LeaderBoardRankModel::class.java)
