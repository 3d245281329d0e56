/*
 * Holds the response data for updating a credit card as a nullable string.
 */
package com.zalbemex.burn.models

class UpdateCreditCardModel : Model() {
    var data: String? = null
}
