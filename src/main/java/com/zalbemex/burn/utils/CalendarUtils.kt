/*
 * Converts server date strings in the yyyy-MM-dd'T'HH:mm:ss form into display strings and Date
 * objects. All string helpers go through parseDate with the shared ISO format, and the display
 * helpers return an empty string when parsing fails.
 */
package com.zalbemex.burn.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

import timber.log.Timber

object CalendarUtils {

    /**
     * Matches timestamps without milliseconds or a zone offset, parsed with US locale rules.
     */
    private val ISO_DATETIME_NO_MILLI = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    @JvmStatic
    fun isSameDate(firstDateString: String, secondDateString: String): Boolean {
        val firstDate = getFormattedDate(firstDateString)
        // Only the first string is reduced to yyyy-MM-dd, so the second must already be in that
        // form to match.
        return firstDate.equals(secondDateString, ignoreCase = true)
    }

    @JvmStatic
    fun getTime(dateString: String): String {
        // Gives a 12-hour time with an AM/PM marker.
        return getFormattedDate(dateString, SimpleDateFormat("hh:mm aa", Locale.US))
    }

    @JvmStatic
    fun getDateTime(dateString: String): String {
        // Despite the name, only month and day are produced, e.g. 03/07.
        return getFormattedDate(dateString, SimpleDateFormat("MM/dd", Locale.US))
    }

    @JvmStatic
    private fun getFormattedDate(dateString: String, format: DateFormat): String {
        val date = parseDate(dateString)
        // A string that cannot be parsed turns into an empty string.
        return date?.let { format.format(it) } ?: ""
    }

    @JvmStatic
    fun getFormattedDate(dateString: String): String {
        val date = parseDate(dateString)
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(date)
    }

    @JvmStatic
    fun parseDate(dateString: String): Date? {
        return parseDate(dateString, ISO_DATETIME_NO_MILLI)
    }

    @JvmStatic
    fun parseDate(dateString: String, format: SimpleDateFormat): Date? {
        try {
            return format.parse(dateString)
        } catch (e: ParseException) {
            Timber.e("Caught exception trying to parse date string")
        }

        return null
    }

    @JvmStatic
    fun getPrettyDate(dateTime: LocalDate): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        return formatter.format(dateTime)
    }
}
