/*
 * Keeps the configuration and login responses as raw JSON in shared preferences and turns them
 * into models on demand. The configuration is parsed once and cached in memory until setConfig
 * stores a new response and clears the cache. Login models are re-parsed from the stored
 * registration response on every call, and the STATUS_WEB_LOGIN preference decides whether
 * LoginResponseParser or LoginParser reads it.
 */
package com.zalbemex.burn.utils

import android.content.Context

import com.zalbemex.burn.models.ConfigurationsModel
import com.zalbemex.burn.models.LoginModel
import com.zalbemex.burn.parser.ConfigurationsParser
import com.zalbemex.burn.parser.LoginParser
import com.zalbemex.burn.parser.LoginResponseParser

import kotlin.jvm.JvmStatic

import timber.log.Timber

object ConfigurationUtils {

    private const val CONFIGURATION_RESPONSE_KEY = "CONFIGURATION_RESPONSE"
    private const val REGISTRATION_RESPONSE_KEY = "REGISTRATION_RESPONSE"
    /**
     * In-memory copy of the parsed configuration; null means the next getConfig must read
     * preferences again.
     */
    private var configModel: ConfigurationsModel? = null
    private var loginModel: LoginModel? = null
    private var alternateLoginModel: LoginModel? = null


    /**
     * @param context
     * @return configuration model from prefs.
     */
    @JvmStatic
    fun getConfig(context: Context): ConfigurationsModel? {
        if (configModel != null) {
            return configModel
        } else {
            val configResponse = PrefsHelper.getSharedPrefStringData(context, CONFIGURATION_RESPONSE_KEY)
            // A missing or empty stored response yields null instead of a parsed model.
            if (!Utility.isValueNullOrEmpty(configResponse)) {
                configModel = ConfigurationsParser().parseResponse(configResponse, context) as ConfigurationsModel
                return configModel
            } else {
                Timber.e("Returning null config")
                return null
            }
        }
    }

    /**
     * add configuration into prefs.
     *
     * @param context
     * @param configResponse
     */
    @JvmStatic
    fun setConfig(context: Context, configResponse: String) {
        PrefsHelper.setSharedPrefData(context, CONFIGURATION_RESPONSE_KEY, configResponse)
        // Clearing the cache forces the next getConfig to parse the newly stored response.
        configModel = null

    }

    /**
     * @param context
     * @return login model from prefs. Chooses between LoginResponseParser and getAlternateLoginModel
     * based on the stored web login status.
     */
    @JvmStatic
    fun getLoginModel(context: Context): LoginModel? {

        // Both branches read the same stored registration response; only the parser differs.
        if (isWebLogin(context)) {
            val loginResponse = PrefsHelper.getSharedPrefStringData(context, REGISTRATION_RESPONSE_KEY)
            // The response is parsed afresh on each call rather than served from the field.
            loginModel = LoginResponseParser().parseResponse(loginResponse, context) as LoginModel
            return loginModel
        } else {
            return getAlternateLoginModel(context)
        }
    }

    @JvmStatic
    fun getAlternateLoginModel(context: Context): LoginModel? {
        val loginResponse = PrefsHelper.getSharedPrefStringData(context, REGISTRATION_RESPONSE_KEY)
        alternateLoginModel = LoginParser().parseResponse(loginResponse, context) as LoginModel
        return alternateLoginModel
    }

    private fun isWebLogin(context: Context): Boolean {
        // True only when the stored status is non-empty and equals SUCCESS in any letter case.
        return (!Utility.isValueNullOrEmpty(
            PrefsHelper.getSharedPrefStringData(
                context,
                "STATUS_WEB_LOGIN"
            )
        )
                && PrefsHelper.getSharedPrefStringData(context, "STATUS_WEB_LOGIN")
            .equals("SUCCESS", ignoreCase = true))
    }

    /**
     * add registration response into prefs
     *
     * @param context
     * @param json
     */
    @JvmStatic
    fun setRegistrationResponse(context: Context, json: String) {
        // No cache is cleared here because the login getters always re-read this preference.
        PrefsHelper.setSharedPrefData(context, REGISTRATION_RESPONSE_KEY, json)
    }
}
