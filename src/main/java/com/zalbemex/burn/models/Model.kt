package com.zalbemex.burn.models

/**
 * Base of every answer a parser builds: the server's success flag and its message.
 */
open class Model {

    /** Not read by Gson here (a subclass may override it with a field of its own): see UpperCaseNaming.parse. */
    @Transient
    open var message: String? = null

    var isSuccess: Boolean = false
}
