/*
 * Reads Fitbit's answer to a logged activity into a FitBitModel, which keeps only Model's fields.
 */
package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.FitBitModel
import com.zalbemex.burn.models.Model

/**
 * Fitbit's answer to logging an activity.
 */
class FitBitParser : Parser<Model> {

    /**
     * The json parameter is non-null in Kotlin, so a null passed from Java fails before parsing;
     * the context is unused.
     */
    override fun parseResponse(json: String, context: Context): Model =
        UpperCaseNaming.GSON.fromJson(json, FitBitModel::class.java)
}
