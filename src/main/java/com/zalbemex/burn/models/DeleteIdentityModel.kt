package com.zalbemex.burn.models

/**
 * The answer to deleting the member's identity: VALUE is true once the member is removed.
 */
class DeleteIdentityModel : Model() {
    var isValue: Boolean = false
}
