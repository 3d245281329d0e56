package com.zalbemex.burn.models

import java.io.Serializable

/**
 * The signed-in member's token from the login answer; sent with each request.
 */
class AccessToken : Serializable {

    var accessToken: String? = null
}
