/*
 * Turns a past-classes JSON response into a PastClassesListModel by deserializing it with Gson
 * into an ItemList and wrapping that list.
 */
package com.zalbemex.burn.parser

import android.content.Context

import com.zalbemex.burn.models.Model
import com.zalbemex.burn.models.PastClassesListModel
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class PastClassesParser : Parser<Model> {

    override fun parseResponse(json: String, context: Context): Model {
        val gson = Gson()
        // A new Gson instance is built for every response parsed.
        val itemList = gson.fromJson(json, ItemList::class.java)
        return PastClassesListModel(itemList)
    }
}
