package com.zalbemex.burn.parser

import android.content.Context

/**
 * Turns a response body into a model.
 */
interface Parser<T> {

    fun parseResponse(json: String, context: Context): T
}
