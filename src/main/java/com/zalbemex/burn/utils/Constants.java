package com.zalbemex.burn.utils;

public class Constants {
    /** The studio's app id: a path segment of the API and the ID of the web-portal redirect. */
    public static final String APP_ID = "zalbemex";
    /** Sent as the web-portal key when the member's token is not managed. */
    public static final String WEBVIEW_KEY = "burn-webview";
    public static final String BARCODEID = "BARCODEID";
    public static final String DEVICETYPE = "Burn HR";
    public static final String FROM = "FROM";
    public static final String WEB_VIEW_URL = "WEB_VIEW_URL";
    public static final String WEB_VIEW_TITLE = "WEB_VIEW_TITLE";
    public static final String BOOK_APPOINTMENT = "Book Appointment";
    public static final String SHARE_GALLEY = "SHARE_GALLEY";
    public static final String SHARE_URL = "SHARE_URL";
    /** Whether the dashboard's footer is shown. */
    public static boolean ISVISIBLEFOOTER = true;
    public static boolean IS_FROM_WORKOUTS = false;
}
