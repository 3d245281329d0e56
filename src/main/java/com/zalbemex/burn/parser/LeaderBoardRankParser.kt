package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.LeaderBoardRankModel
import com.zalbemex.burn.models.Model

/** The member's own rank in a period. */
class LeaderBoardRankParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, LeaderBoardRankModel::class.java)
}
