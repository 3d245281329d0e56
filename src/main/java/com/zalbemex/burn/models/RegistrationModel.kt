/*
 * Holds a user profile as nullable strings, integer measurements, heart-rate zone bounds and
 * boolean flags, plus a list of acceptances. Its helpers compare gender codes ignoring case and
 * scan the acceptances for an accepted terms-and-conditions entry; LoginModel extends it with a
 * token.
 */
package com.zalbemex.burn.models

import java.io.Serializable

/**
 * The registration model
 */
open class RegistrationModel : Model(), Serializable {

    /**
     * Overrides the base model's message so that it starts as null here.
     */
    override var message: String? = null
    var externalid: String? = null
    var profileid: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var nickname: String? = null
    var email: String? = null
    var street1: String? = null
    var street2: String? = null
    var city: String? = null
    var zip: String? = null
    var state: String? = null
    var country: String? = null
    var homephone: String? = null
    var mobilephone: String? = null
    var workphone: String? = null
    var gender: String? = null
    var emergencyname: String? = null
    var emergencyrelationship: String? = null
    var emergencyphone: String? = null
    var emergencyemail: String? = null
    var birthdate: String? = null
    var isShoerental: Boolean = false
    var shoesize: String? = null
    var company: String? = null
    var referral: String? = null
    var notes: String? = null
    var weight: Int = 0
    var heightfeet: Int = 0
    var heightinches: Int = 0
    var deviceid: String? = null
    var login: String? = null
    var primarylocationid: String? = null
    var facebookid: String? = null
    var facebooktoken: String? = null
    var isFirsttimevisitor: Boolean = false
    var isActive: Boolean = false
    /**
     * Pins the Java getter name to isvip for Java callers.
     */
    @get:JvmName("isvip")
    var isvip: Boolean = false
    var isScreenoptin: Boolean = false
    var isChallengeoptin: Boolean = false
    var profileAddresses: String? = null
    var profileaddressid: String? = null
    var isOptin: Boolean = false
    var barcodeid: String? = null
    var hrzone0start: Int = 0
    var hrzone0end: Int = 0
    var hrzone1start: Int = 0
    var hrzone1end: Int = 0
    var hrzone2start: Int = 0
    var hrzone2end: Int = 0
    var hrzone3start: Int = 0
    var hrzone3end: Int = 0
    var hrzone4start: Int = 0
    var hrzone4end: Int = 0
    var maxheartrateoverride: Int = 0
    var isUseprofilezones: Boolean = false
    var image: String? = null
    /**
     * Empty by default, so hasAcceptedTermsAndConditions returns false until acceptances are
     * assigned.
     */
    var profileAcceptances: List<ProfileAcceptance> = emptyList()

    /**
     * Case-insensitive: a gender of "m" or "M" counts as male; a null gender yields false because
     * Kotlin's nullable equals only matches null to null.
     */
    fun isMale(): Boolean {
        return gender.equals(GENDER_MALE, true)
    }

    fun isFemale(): Boolean {
        return gender.equals(GENDER_FEMALE, true)
    }

    /**
     * Returns on the first entry whose category is "T&C" and is accepted; an entry with that
     * category that is not accepted is skipped and the scan continues.
     */
    fun hasAcceptedTermsAndConditions(): Boolean {
        for (currentAcceptance in profileAcceptances) {
            if (currentAcceptance.category == ProfileAcceptance.CATEGORY_TERMS_AND_CONDITIONS &&
                    currentAcceptance.isAccepted) {
                return true
            }
        }

        return false
    }

    companion object {

        private const val GENDER_MALE = "M"
        private const val GENDER_FEMALE = "F"

    }
}
