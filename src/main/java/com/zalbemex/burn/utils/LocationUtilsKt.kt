/*
 * Tells whether a location is the stored primary one. Java calls it as
 * LocationUtilsKt.isPrimaryLocation(model, context).
 */
@file:JvmName("LocationUtilsKt")

package com.zalbemex.burn.utils

import android.content.Context
import com.zalbemex.burn.models.LocationsModel

fun LocationsModel.isPrimaryLocation(context: Context): Boolean =
    facilitylocationid == LocationUtils.getPrimaryLocationId(context)
