package com.zalbemex.burn.models

/**
 * One photo of a workout, by its address.
 */
class WorkoutGalleryDetailModel {
    var URL: String? = null
}
