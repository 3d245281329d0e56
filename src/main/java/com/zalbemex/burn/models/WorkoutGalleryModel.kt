/*
 * Wraps a workout's photo list.
 */
package com.zalbemex.burn.models

/**
 * A workout's photos.
 */
class WorkoutGalleryModel : Model() {
    /**
     * Starts empty, so an absent list is not null.
     */
    var images: ArrayList<WorkoutGalleryDetailModel> = ArrayList()
}
