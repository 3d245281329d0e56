package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.Model

/** A parser whose answer is one model of the given class, read with the server's naming. */
open class ModelParser(private val type: Class<out Model>) : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model = UpperCaseNaming.GSON.fromJson(json, type)
}
