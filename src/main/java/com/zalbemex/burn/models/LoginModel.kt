/*
 * Registration profile fields plus an access token, null until assigned.
 */
package com.zalbemex.burn.models

import java.io.Serializable

/**
 * the login model
 */
class LoginModel : RegistrationModel(), Serializable {

    var token: AccessToken? = null

}
