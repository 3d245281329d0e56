package com.zalbemex.burn.models

/**
 * Whether the member accepted the GDPR terms (profile/{id}/acceptance).
 */
class AcceptanceModel : Model() {
    var isGdpr: Boolean = false
}
