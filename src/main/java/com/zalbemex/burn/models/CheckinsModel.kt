package com.zalbemex.burn.models

/** The member's check-in count, as text (DATA). */
class CheckinsModel : Model() {

    var data: String? = null
}
