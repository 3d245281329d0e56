package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.LeaderBoardModel
import com.zalbemex.burn.models.Model

/** The leaderboard list and the list around the member. */
class LeaderBoardParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, LeaderBoardModel::class.java)
}
