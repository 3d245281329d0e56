/*
 * Reads a workout's photos into a WorkoutGalleryModel with the shared upper-case-naming Gson;
 * nothing is stored and Context goes unused.
 */
package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.WorkoutGalleryModel
import com.zalbemex.burn.models.Model

/**
 * A workout's photos.
 */
class WorkoutGalleryParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, WorkoutGalleryModel::class.java)
}
