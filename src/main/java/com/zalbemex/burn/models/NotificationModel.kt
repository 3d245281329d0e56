package com.zalbemex.burn.models

/**
 * A notification stored on the device (NotificationDataSource): its text, what a tap does
 * (category "feedback" rates the class, "web" opens url) and whether it was read.
 */
class NotificationModel {

    var id: Int = 0

    var title: String? = null

    var message: String? = null

    var category: String? = null

    var url: String? = null

    var class_name: String? = null

    var instructor_name: String? = null

    var appointmentid: String? = null

    var date: String? = null

    var read: String? = null
}
