/*
 * Holds one profile acceptance record whose fields map to upper-case JSON keys through Gson's
 * SerializedName annotations. The companion builds an accepted terms-and-conditions record for a
 * facility location and can turn it into an org.json JSONArray for callers that need that type.
 */
package com.zalbemex.burn.models

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException

/**
 * A model for profile acceptances
 */
class ProfileAcceptance : Serializable {

    @SerializedName("INTERNALID")
    var internalId = 0

    @SerializedName("FACILITYLOCATIONID")
    var facilityLocationId = 0

    @SerializedName("USERTYPE")
    var userType = ""

    @SerializedName("CATEGORY")
    var category = ""

    @SerializedName("ACCEPTED")
    var isAccepted = false

    @SerializedName("IPADDRESS")
    var ipAddress = ""

    @SerializedName("ACCEPTANCEID")
    var acceptanceId = 0

    companion object {

        /**
         * Category value that RegistrationModel.hasAcceptedTermsAndConditions looks for.
         */
        const val CATEGORY_TERMS_AND_CONDITIONS = "T&C"

        @JvmStatic
        fun getTermsAndConditionsAcceptance(facilityLocationId: Int): ProfileAcceptance {
            val profileAcceptance = ProfileAcceptance()
            profileAcceptance.category = CATEGORY_TERMS_AND_CONDITIONS
            profileAcceptance.isAccepted = true
            profileAcceptance.facilityLocationId = facilityLocationId

            return profileAcceptance
        }

        /**
         * Gson writes a one-element list, JsonParser reads it back, and that text feeds the
         * JSONArray constructor, which declares JSONException; unset fields keep their defaults,
         * so internalId and acceptanceId go out as 0.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getNewUserAcceptances(facilityLocationId: Int): JSONArray {
            val jsonParser = JsonParser()

            return JSONArray(jsonParser.parse(
                    Gson().toJson(
                            listOf(
                                    getTermsAndConditionsAcceptance(facilityLocationId)
                            ))
            ).asJsonArray.toString())
        }
    }
}
