package com.zalbemex.burn.models

/**
 * One header of the buy screen and the packages under it.
 */
class BuyDataModel {
    var headerTitle: String? = null
    var buyItemModels: ArrayList<BuyItemModel> = ArrayList()
}
