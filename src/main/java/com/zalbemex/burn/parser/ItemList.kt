package com.zalbemex.burn.parser

import com.zalbemex.burn.models.PastClassesModel

/**
 * A page of past classes: the answer's top-level array.
 */
class ItemList : ArrayList<PastClassesModel>()
