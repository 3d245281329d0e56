/*
 * Reads a page of the member's trainers into a TrainerChatModel with the shared upper-case-naming
 * Gson; Context goes unused.
 */
package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.TrainerChatModel
import com.zalbemex.burn.models.Model

/** A page of the member's trainers. */
class TrainerChatParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, TrainerChatModel::class.java)
}
