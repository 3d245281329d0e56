package com.zalbemex.burn.validations;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.zalbemex.burn.R;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.LoginModel;

/**
 * The rules of a workout: a heart rate as a percentage of the member's maximum, its zone, the calories
 * of a reading, and the alert that asks for location services.
 */
public class WorkoutModeValidation {
    /** The studio's way of working out the maximum heart rate: 220 less the age, or 208 less 0.7 of it. */
    private static final int HR_ZONE_CALCULATION_TANAKA = 2;

    /**
     * The heart rate as a percentage of the member's maximum: the member's own maximum (an override other
     * than 0) wins over the one the age and the studio's calculation give.
     */
    public double maximumPercentage(double heartRate, int hrZoneCalculationId, int age, LoginModel login) {
        double maximum;
        if (login != null && login.getMaxheartrateoverride() != 0) {
            maximum = login.getMaxheartrateoverride();
        } else if (hrZoneCalculationId == HR_ZONE_CALCULATION_TANAKA) {
            maximum = 208 - 0.7 * age;
        } else {
            maximum = 220 - age;
        }
        return heartRate * 100 / maximum;
    }

    /**
     * The calories of one reading, a second at that heart rate, by the member's gender, weight (pounds)
     * and age.
     */
    public double getCalories(double bpm, LoginModel login, int age) {
        double kilograms = login == null ? 0 : login.getWeight() * 0.4536;
        double perMinute = login != null && login.isMale()
                ? -55.0969 + 0.6309 * bpm + 0.1988 * kilograms + 0.2017 * age
                : -20.4022 + 0.4472 * bpm - 0.1263 * kilograms + 0.074 * age;
        return perMinute / 4.184 / 60;
    }

    /** The first of the studio's zones 0 to 4 whose range holds the whole percentage, or -1. */
    public int getZone(double percentage, ConfigurationsModel config) {
        String[][] zones = {{config.getZone0start(), config.getZone0end()}, {config.getZone1start(), config.getZone1end()},
                {config.getZone2start(), config.getZone2end()}, {config.getZone3start(), config.getZone3end()},
                {config.getZone4start(), config.getZone4end()}};
        for (int zone = 0; zone < zones.length; zone++) {
            if (Integer.parseInt(zones[zone][0]) <= (int) percentage && (int) percentage <= Integer.parseInt(zones[zone][1])) return zone;
        }
        return -1;
    }

    /** Asks the member to turn location services on, with a way to their settings. */
    public void displayLoactionAlert(Activity activity) {
        new AlertDialog.Builder(activity).setTitle(R.string.str_location_title)
                .setMessage(R.string.str_location_message)
                .setPositiveButton(R.string.settings, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
