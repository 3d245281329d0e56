package com.zalbemex.burn.parser

import com.zalbemex.burn.models.CreditsRemainingModel

/** The member's remaining class credits. */
class CreditsRemaingParser : ModelParser(CreditsRemainingModel::class.java)
