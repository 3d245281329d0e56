package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.LastWorkoutModel
import com.zalbemex.burn.models.Model

/**
 * A page of the member's workouts: the answer's top-level array, in one LastWorkoutModel.
 */
class LastWorkoutParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model {
        val page = LastWorkoutModel()
        page.lastWorkoutModels = UpperCaseNaming.GSON.fromJson(json, Array<LastWorkoutModel>::class.java).toList()
        page.isSuccess = true
        return page
    }
}
