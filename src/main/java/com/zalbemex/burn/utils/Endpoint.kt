/*
 * Holds the server roots for the single PRODUCTION environment, each string parsed once into a Uri
 * when the enum loads.
 */
package com.zalbemex.burn.utils

import android.net.Uri

enum class Endpoint(
        baseUrl: String,
        webUrl: String,
        paymentsUrl: String) {
    PRODUCTION("https://api.studio-platform.example", "https://www.studio-platform.example", "https://payments.studio-platform.example");

    val baseUrl: Uri = Uri.parse(baseUrl)
    val webUri: Uri = Uri.parse(webUrl)
    val paymentsUri: Uri = Uri.parse(paymentsUrl)


}
