package com.zalbemex.burn.parser

import com.zalbemex.burn.models.CheckinsModel

/** The member's check-in count. */
class CheckinsParser : ModelParser(CheckinsModel::class.java)
