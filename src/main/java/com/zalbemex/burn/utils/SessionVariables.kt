/*
 * Holds one mutable, process-wide workout symbol code shared across the app.
 */
package com.zalbemex.burn.utils

object SessionVariables {
    @JvmStatic
    var unicodeWorkoutSymbol = "0028"
}
