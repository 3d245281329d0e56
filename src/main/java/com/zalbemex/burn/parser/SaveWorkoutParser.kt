package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.SaveWorkoutModel
import com.zalbemex.burn.models.Model

/**
 * The answer to adding a photo to a workout.
 */
class SaveWorkoutParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, SaveWorkoutModel::class.java)
}
