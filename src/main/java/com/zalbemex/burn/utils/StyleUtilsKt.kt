@file:JvmName("StyleUtilsKt")

package com.zalbemex.burn.utils

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IntRange
import androidx.core.widget.ImageViewCompat

import kotlin.jvm.JvmOverloads

/**
 *  Helper function to apply current app theme styles to TextView
 */
fun TextView.applyStyling() {
    setBackgroundColor(StyleUtils.getThemeColor(this.context))
    typeface = Utility.getOswaldRegular(this.context)
    setTextColor(StyleUtils.getThemeFontColor(this.context))
    // Disabled views are drawn at half opacity so they look inactive while keeping theme colors.
    alpha = if (this.isEnabled) 1f else 0.5f
}

/**
 *  Helper function to apply current app theme styles to ImageView
 *  @param alpha: [0..255] Calculated alpha component for theme color
 */
@JvmOverloads
fun ImageView.applyThemeColor(@IntRange(from = 0x0, to = 0xFF) alpha: Int = 0xFF) {
    // Tinting replaces the image's own colors with the theme color at the given alpha.
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(StyleUtils.getThemeColor(this.context, alpha)))
}
