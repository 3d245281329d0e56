package com.zalbemex.burn.analytics;

import timber.log.Timber;

/**
 * Analytics events. The analytics service can't be had here: each event is written to the log.
 */
public class AnalyticsManager {

    public static void trackAmplitude(String eventType) {
        Timber.i("event: %s", eventType);
    }

    public static void trackAmplitude(String eventType, String propertyKey, Object value) {
        Timber.i("event: %s %s=%s", eventType, propertyKey, value);
    }

    public static void clearUserProperties() {
        Timber.i("event user properties cleared");
    }
}
