package com.zalbemex.burn.models

/**
 * The member's stored cards at a location (PAYMENTOPTIONSDATAMODELS).
 */
class PaymentOptionsModel : Model() {
    var paymentOptionsDataModels: List<PaymentOptionsDataModel> = emptyList()
}
