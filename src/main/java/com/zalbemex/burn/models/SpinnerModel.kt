package com.zalbemex.burn.models

/**
 * One row of a pick-list: its title, with an id, a second line and an image that a row may show.
 */
class SpinnerModel(val title: String?, val id: String?, val subTitle: String?, val image: String?)
