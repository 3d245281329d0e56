package com.zalbemex.burn.models

/**
 * An activity a custom workout can be: its name, its icon (a hex code point of the theme icons), its
 * tile (a drawable) and its MET value for the calories.
 */
class CustomAddModel(val title: String, val unicode: String, val imageName: Int, val cal_value: Double)
