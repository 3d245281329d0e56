package com.zalbemex.burn.models

/**
 * The answer to the member's GDPR consent (profile/{id}/gdpr).
 */
class GdprModel : Model() {
    var isGdpr: Boolean = false
}
