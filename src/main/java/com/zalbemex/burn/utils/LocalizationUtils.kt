/*
 * Formats money, weekday names, shortened names and grouped numbers using the device's default
 * locale.
 */
package com.zalbemex.burn.utils

import java.text.DateFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object LocalizationUtils {

    @JvmStatic
    fun formatCurrency(currencyValue: Double, currencyCode: String): String {
        val currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
        currencyFormat.currency = Currency.getInstance(currencyCode)
        // The locale sets layout and separators, and currencyCode sets the symbol. An unknown code
        // makes Currency.getInstance throw.
        return currencyFormat.format(currencyValue)
    }

    @JvmStatic
    fun getDayOfWeekShortAbbreviation(dayOfWeek: Int): String {
        val symbols = DateFormatSymbols(Locale.getDefault())
        // dayOfWeek is a Calendar weekday, 1 for Sunday to 7 for Saturday.
        return symbols.shortWeekdays[dayOfWeek]
    }

    @JvmStatic
    fun getAbbreviatedName(firstName: String?, lastName: String?): String {
        return if (lastName != null && !lastName.isBlank()) {
            // Keeps the whole first name and only the last name's first character, followed by a
            // period.
            firstName + " " + lastName.substring(0, 1) + "."
        } else {
            firstName ?: ""
        }
    }

    @JvmStatic
    fun formatWithSeparators(value: Int): String {
        return String.format(Locale.getDefault(), "%,d", value)
    }
}
