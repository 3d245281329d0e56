package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.RecentWorkoutCountModel
import com.zalbemex.burn.models.Model
import com.zalbemex.burn.utils.PrefsHelper

/**
 * The member's recent workout counts. The answer is kept in SP_WORKOUTS_WIDGETS_RESPONSE for the workouts screen to show offline.
 */
class RecentWorkoutCountParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model {
        PrefsHelper.setSharedPrefData(context, "SP_WORKOUTS_WIDGETS_RESPONSE", json)
        return UpperCaseNaming.GSON.fromJson(json, RecentWorkoutCountModel::class.java)
    }
}
