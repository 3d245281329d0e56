package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.Model

/**
 * The answer to saving a workout's notes.
 */
class SendNotesParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, Model::class.java)
}
