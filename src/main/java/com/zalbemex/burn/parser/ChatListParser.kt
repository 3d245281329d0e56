package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.ChatModel
import com.zalbemex.burn.models.Model

/** A page of the messages with a trainer. */
class ChatListParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, ChatModel::class.java)
}
