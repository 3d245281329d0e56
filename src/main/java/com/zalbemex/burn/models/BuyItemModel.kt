package com.zalbemex.burn.models

/**
 * One package: its name, price (in CURRENCY) and portal page (URL), grouped under SETLOCATION or,
 * without one, under its TYPE; only ONLINEONLY packages are sold in the app, in DISPLAYORDER.
 */
class BuyItemModel {
    var NAME: String? = null
    var PRICE: Double = 0.0
    var CURRENCY: String? = null
    var URL: String? = null
    var SETLOCATION: String? = null
    var TYPE: String? = null
    var DISPLAYORDER: String? = null
    var isONLINEONLY: Boolean = false
}
