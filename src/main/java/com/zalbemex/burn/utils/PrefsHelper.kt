/*
 * Provides typed get and set helpers over the app's single preferences file, plus named accessors
 * for profile id, push token, its submitted flag and user age. Getters fall back to fixed defaults
 * for missing keys: false, empty text, 0, and 34 for age. Saving a new token resets the submitted
 * flag to false, and only setFirebaseTokenSubmitted sets it back to true. clearData logs the user
 * out and wipes every key except the barcode id.
 */
package com.zalbemex.burn.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.zalbemex.burn.authorization.AuthManager

/**
 * Every value lives in one private file, "Zalbemex_Pref". Writes use apply(), so later reads see
 * them at once while the disk write happens later.
 */
object PrefsHelper {

    private const val IS_FIREBASE_TOKEN_SUBMITTED_PREFS_KEY = "IS_DEVICE_TOKEN_SUBMITTED"
    private const val FIREBASE_TOKEN_PREFS_KEY = "DEVICE_TOKEN"
    private const val PROFILE_ID_PREFS_KEY = "PROFILE_ID"
    private const val USER_AGE_PREFS_KEY = "USER_AGE"
    /**
     * This age is used when none has been stored.
     */
    private const val HR_ZONE_DEFAULT_AGE_YEARS = 34

    private fun getPrefs(context: Context): SharedPreferences {
        // Android returns one shared instance per file name within the process, so calling this on
        // every access does not reopen the file.
        return context.getSharedPreferences("Zalbemex_Pref", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun setSharedPrefData(context: Context, key: String, value: Boolean) {
        val sp = getPrefs(context)
        val editor = sp.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    @JvmStatic
    fun setSharedPrefData(context: Context, key: String, value: String) {
        val sp = getPrefs(context)
        val editor = sp.edit()
        editor.putString(key, value)
        editor.apply()
    }

    @JvmStatic
    fun setSharedPrefData(context: Context, key: String, value: Int) {
        val sp = getPrefs(context)
        val editor = sp.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    @JvmStatic
    fun setSharedPrefData(context: Context, key: String, value: Long) {
        val sp = getPrefs(context)
        val editor = sp.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    @JvmStatic
    fun getSharedPrefBooleanData(context: Context, key: String): Boolean {
        val sp = getPrefs(context)
        return sp.getBoolean(key, false)
    }

    @JvmStatic
    fun getSharedPrefStringData(context: Context, key: String): String {
        val sp = getPrefs(context)
        // getString is nullable in the platform signature, so the elvis keeps the result non-null.
        return sp.getString(key, "") ?: ""
    }

    @JvmStatic
    fun getSharedPrefIntData(context: Context, key: String): Int {
        val sp = getPrefs(context)
        return sp.getInt(key, 0)
    }

    @JvmStatic
    fun clearData(context: Context) {
        AuthManager.getInstance().logoutUser()
        // The barcode id is read before the wipe and written back after it, so it is the only
        // value that survives. An empty one is not restored.
        val barcodeId = getSharedPrefStringData(context, Constants.BARCODEID)
        getPrefs(context)
                .edit()
                .clear()
                .apply()
        if (!TextUtils.isEmpty(barcodeId)) {
            setSharedPrefData(context, Constants.BARCODEID, barcodeId)
        }
    }

    @JvmStatic
    fun getProfileId(context: Context): String {
        return getSharedPrefStringData(context, PROFILE_ID_PREFS_KEY)
    }

    @JvmStatic
    fun setProfileId(context: Context, profileId: String) {
        setSharedPrefData(context, PROFILE_ID_PREFS_KEY, profileId)
    }

    @JvmStatic
    fun getFirebaseToken(context: Context): String {
        return getSharedPrefStringData(context, FIREBASE_TOKEN_PREFS_KEY)
    }

    @JvmStatic
    fun setFirebaseToken(context: Context, token: String) {
        setSharedPrefData(context, FIREBASE_TOKEN_PREFS_KEY, token)
        setSharedPrefData(context, IS_FIREBASE_TOKEN_SUBMITTED_PREFS_KEY, false)
    }

    @JvmStatic
    fun getFirebaseTokenSubmitted(context: Context): Boolean {
        return getSharedPrefBooleanData(context, IS_FIREBASE_TOKEN_SUBMITTED_PREFS_KEY)
    }

    @JvmStatic
    fun setFirebaseTokenSubmitted(context: Context) {
        setSharedPrefData(context, IS_FIREBASE_TOKEN_SUBMITTED_PREFS_KEY, true)
    }

    @JvmStatic
    fun setUserAge(context: Context, age: Int) {
        // The age is stored as text rather than through the Int overload because getUserAge reads
        // it with getString.
        setSharedPrefData(context, USER_AGE_PREFS_KEY, age.toString())
    }

    @JvmStatic
    fun getUserAge(context: Context): Int {
        val sp = getPrefs(context)
        // With nothing stored, the default "34" parses to 34. A stored value that is not a whole
        // number makes toInt throw.
        return sp.getString(USER_AGE_PREFS_KEY, HR_ZONE_DEFAULT_AGE_YEARS.toString())?.toInt() ?: HR_ZONE_DEFAULT_AGE_YEARS
    }
}
