package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.RecentHeartRateModel
import com.zalbemex.burn.models.Model
import com.zalbemex.burn.utils.PrefsHelper

/**
 * The member's time in heart-rate zones. The answer is kept in SP_HEART_RATE_WIDGETS_RESPONSE for the workouts screen to show offline.
 */
class RecentHeartRateParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model {
        PrefsHelper.setSharedPrefData(context, "SP_HEART_RATE_WIDGETS_RESPONSE", json)
        return UpperCaseNaming.GSON.fromJson(json, RecentHeartRateModel::class.java)
    }
}
