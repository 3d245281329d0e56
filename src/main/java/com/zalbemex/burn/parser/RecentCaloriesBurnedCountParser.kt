package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.RecentCaloriesBurnedCountModel
import com.zalbemex.burn.models.Model
import com.zalbemex.burn.utils.PrefsHelper

/**
 * The member's recent calories. The answer is kept in SP_CALORIES_WIDGETS_RESPONSE for the workouts screen to show offline.
 */
class RecentCaloriesBurnedCountParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model {
        PrefsHelper.setSharedPrefData(context, "SP_CALORIES_WIDGETS_RESPONSE", json)
        return UpperCaseNaming.GSON.fromJson(json, RecentCaloriesBurnedCountModel::class.java)
    }
}
