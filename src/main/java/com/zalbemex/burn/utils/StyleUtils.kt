package com.zalbemex.burn.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.zalbemex.burn.R

import timber.log.Timber

object StyleUtils {

    const val THEME_COLOR_PREFERENCE_KEY = "THEME_COLOR"
    /**
     * Alpha values on the 0..255 scale, e.g. 200/255 is about 0.78 and 26/255 is about 0.10.
     */
    const val EIGHTY_PERCENT_ALPHA = 200
    const val FIFTY_PERCENT_ALPHA = 128
    const val FORTY_PERCENT_ALPHA = 102
    const val TEN_PERCENT_ALPHA = 26

    /**
     *  Returns a theme color.
     *  If stored color is not found, returns default color
     *  @param context: The application context
     */
    @JvmStatic
    @ColorInt
    fun getThemeColor(context: Context): Int {
        val colorPreference = PrefsHelper.getSharedPrefStringData(
            context, THEME_COLOR_PREFERENCE_KEY
        )

        val themeColor: Int

        themeColor =
            if (colorPreference.isNotEmpty()) {
                // Throws IllegalArgumentException if the stored string is not a color
                // Color.parseColor accepts, such as "#RRGGBB".
                Color.parseColor(colorPreference)
            }
            else {
                ContextCompat.getColor(context, R.color.initial_color)
            }

        return themeColor
    }

    /**
     *  Returns a theme color.
     *  If stored color is not found, returns default color
     *  @param context: The application context
     *  @param alpha: [0..255] Value to adjust alpha component by
     */
    @JvmStatic
    @ColorInt
    fun getThemeColor(context: Context, @IntRange(from = 0x0, to = 0xFF) alpha: Int) =
        ColorUtils.setAlphaComponent(getThemeColor(context), alpha)

    /**
     * Returns black or white as font color, depending on the luminance of the given background color.
     *
     * @param color: Background color
     */
    @JvmStatic
    @ColorInt
    private fun getTextColorForColor(@ColorInt color: Int) =
        if (luminanceFromColor(color) > 0.5) Color.BLACK else Color.WHITE

    /**
     * Returns luminance factor from color
     */
    private fun luminanceFromColor(@ColorInt color: Int): Float {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        // Rec. 709 luma weights give 0..1; for example pure green gives 0.7152, above 0.5, so text
        // on it is black.
        return ((0.2126F * red) + (0.7152F * green) + (0.0722F * blue)) / 255
    }

    /**
     * Returns font color from theme color
     *
     * @param context: The application context
     */
    @JvmStatic
    @ColorInt
    fun getThemeFontColor(context: Context) = getTextColorForColor(getThemeColor(context))

    /**
     * Helper function which applies the current theme color as a background to the passed view.
     */
    @JvmStatic
    fun applyThemeColorToBackground(context: Context, view: View) {
        try {
            // The cast throws when the background is not a GradientDrawable or is null; the catch
            // below makes that a logged no-op.
            val unwrapped = view.background as GradientDrawable
            unwrapped.setColor(getThemeColor(context))
        }
        catch (exception: java.lang.Exception) {
            Timber.e("Caught exception trying to apply background color to view")
        }
    }
}
