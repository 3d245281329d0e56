package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.HomeScreenModel
import com.zalbemex.burn.models.Model
import com.zalbemex.burn.utils.PrefsHelper

/**
 * The workouts screen's three figures in one answer. The answer is kept in HOMESCREENDATA for the workouts screen to show offline.
 */
class HomeScreenParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model {
        PrefsHelper.setSharedPrefData(context, "HOMESCREENDATA", json)
        return UpperCaseNaming.GSON.fromJson(json, HomeScreenModel::class.java)
    }
}
