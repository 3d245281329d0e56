package com.zalbemex.burn.models

/**
 * The packages sold at a location (locations/{id}/packages).
 */
class BuyListModel : Model() {
    var buyItemModels: ArrayList<BuyItemModel> = ArrayList()
}
