package com.zalbemex.burn.models

/**
 * Base of every answer a parser builds: the server's success flag and its message.
 */
open class Model {

    open var message: String? = null

    var isSuccess: Boolean = false
}
