package com.zalbemex.burn.parser

import com.zalbemex.burn.models.FavoritesModel

/** The member's statistics, for the favourites tab. */
class FavoritesParser : ModelParser(FavoritesModel::class.java)
