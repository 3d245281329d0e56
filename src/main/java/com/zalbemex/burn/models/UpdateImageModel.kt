package com.zalbemex.burn.models

/** The answer to a new profile picture: the address it is now served at. */
class UpdateImageModel : Model() {

    var IMAGE: String? = null
}
