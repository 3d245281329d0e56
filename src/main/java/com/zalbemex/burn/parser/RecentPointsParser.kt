package com.zalbemex.burn.parser

import com.zalbemex.burn.models.RecentPointsModel

/** The member's lifetime points. */
class RecentPointsParser : ModelParser(RecentPointsModel::class.java)
