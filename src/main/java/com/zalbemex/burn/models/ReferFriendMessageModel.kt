package com.zalbemex.burn.models

/**
 * The answer of profile/{id}/refer: SUCCESS and the referral text to share (TEXTBODY).
 */
class ReferFriendMessageModel : Model() {
    var textbody: String? = null
}
