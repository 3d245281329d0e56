package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.ChatModel
import com.zalbemex.burn.models.Model

/** The message just sent to a trainer. */
class ChatItemParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, ChatModel::class.java)
}
