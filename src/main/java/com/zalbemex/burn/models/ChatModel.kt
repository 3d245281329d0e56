package com.zalbemex.burn.models

/**
 * A page of a chat with a trainer (CHATMODELS, oldest first) and one message of it: its text, who
 * wrote it and when.
 */
class ChatModel : Model() {

    var chatModels: ArrayList<ChatModel>? = null

    var MESSAGEID: Int = 0

    var TEXT: String? = null

    var isFROMMEMBER: Boolean = false

    var CREATEDDATE: String? = null
}
