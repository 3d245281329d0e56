/*
 * Reads the save-workout answer into a PostWorkoutModel with the shared upper-case-naming Gson;
 * nothing is stored and the context goes unused.
 */
package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.PostWorkoutModel
import com.zalbemex.burn.models.Model

/**
 * The answer to saving a workout.
 */
class PostWorkoutParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, PostWorkoutModel::class.java)
}
