package com.zalbemex.burn.models

/**
 * Seconds spent in each of the five heart-rate zones over the last week and the last month.
 */
class RecentHeartRateModel : Model() {
    var WEEKZONETIMES: IntArray? = null
    var MONTHZONETIMES: IntArray? = null
}
