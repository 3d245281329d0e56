package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.SubmitRatingModel
import com.zalbemex.burn.models.Model

/** The answer to a rating. */
class SubmitRatingParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, SubmitRatingModel::class.java)
}
