/*
 * Reads the stored configuration on each call and compares its scheduling system id with a known
 * name, ignoring case. A missing configuration answers false to both checks.
 */
package com.zalbemex.burn.utils;

import android.content.Context;

import com.zalbemex.burn.models.ConfigurationsModel;

/** Which scheduling system the studio's configuration (SCHEDULINGSYSTEMID) names. */
public class SchedulingSystemHelper {
    static final String ABC_FINANCIAL = "ABCFINANCIAL";
    static final String CLUB_READY = "CLUBREADY";

    public static boolean isAbcFinancial(Context context) {
        ConfigurationsModel configuration = ConfigurationUtils.getConfig(context);
        // Case is ignored, so "AbcFinancial" also counts.
        return configuration != null && ABC_FINANCIAL.equalsIgnoreCase(configuration.getSCHEDULINGSYSTEMID());
    }

    public static boolean isClubReady(Context context) {
        ConfigurationsModel configuration = ConfigurationUtils.getConfig(context);
        return configuration != null && CLUB_READY.equalsIgnoreCase(configuration.getSCHEDULINGSYSTEMID());
    }
}
