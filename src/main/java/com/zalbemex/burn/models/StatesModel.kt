package com.zalbemex.burn.models

/**
 * A state: its name (title) and abbreviation (id).
 */
class StatesModel {
    var title: String? = null
    var id: String? = null
}
