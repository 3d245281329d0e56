package com.zalbemex.burn.models

/** The class credits the member has left, as text; 10000 or more means unlimited. */
class CreditsRemainingModel : Model() {

    var creditsremaining: String? = null
}
