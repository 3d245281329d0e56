package com.zalbemex.burn.parser

import com.zalbemex.burn.models.UpdateImageModel

/** The answer to a new profile picture. */
class UpdateImageParser : ModelParser(UpdateImageModel::class.java)
