package com.zalbemex.burn.utils;

import android.net.Uri;

/**
 * The server addresses. By default they are Endpoint.PRODUCTION's; the system property
 * burn.server (for example http://127.0.0.1:8080) points the API, web-portal, payments and Fitbit
 * addresses at one server on this machine instead.
 */
public class APIUrls {
    private static final String SERVER = System.getProperty("burn.server");

    public static final Uri HOME_URI = SERVER == null ? Endpoint.PRODUCTION.getBaseUrl() : Uri.parse(SERVER);
    public static final String HOME_URL = HOME_URI + "/";
    public static final Uri WEB_URI = SERVER == null ? Endpoint.PRODUCTION.getWebUri() : Uri.parse(SERVER);
    public static final Uri PAYMENTS_URI = SERVER == null ? Endpoint.PRODUCTION.getPaymentsUri() : Uri.parse(SERVER);
    public static final Uri FITBIT_URI = Uri.parse(SERVER == null ? "https://api.fitbit.com" : SERVER);
    public static final String APP_ID = Constants.APP_ID + "/";
}
