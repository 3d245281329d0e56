package com.zalbemex.burn.models

/**
 * The device's flags as stored on the server (profile/{id}/retrievedevice/{deviceToken}): OPTOUT true
 * is shown as push notifications on, RECEIVEAUTONOTIFICATIONS as class reminders on.
 */
class PushNotificationAllowModel : Model() {
    var OPTOUT: Boolean = false
    var isRECEIVEAUTONOTIFICATIONS: Boolean = false
}
