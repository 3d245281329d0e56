package com.zalbemex.burn.models

/**
 * The answer to a device update (profile/device): the stored flags, OPTOUT as the text "true" or "false".
 */
class PushNotificationUpdateModel : Model() {
    var optout: String? = null
    var isRECEIVEAUTONOTIFICATIONS: Boolean = false
}
