package com.zalbemex.burn.parser

import com.zalbemex.burn.models.RidesModel

/** The member's statistics, for the rides circle. */
class RidesParser : ModelParser(RidesModel::class.java)
