package com.zalbemex.burn.models

import java.io.Serializable

/**
 * A page of the member's trainers (TRAINERCHATMODELS) and one of them: the instructor, the picture
 * and the count of the trainer's messages not yet read.
 */
class TrainerChatModel : Model(), Serializable {

    var trainerChatModels: ArrayList<TrainerChatModel>? = null

    var INSTRUCTORID: Int = 0

    var FIRSTNAME: String? = null

    var LASTNAME: String? = null

    var IMAGE: String? = null

    var UNREADMESSAGES: Int = 0
}
