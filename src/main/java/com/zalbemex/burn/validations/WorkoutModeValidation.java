package com.zalbemex.burn.validations;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.zalbemex.burn.R;
import com.zalbemex.burn.models.LoginModel;

/**
 * The rules of a workout: a heart rate as a percentage of the member's maximum, and the alert that asks
 * for location services.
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

    /** Asks the member to turn location services on, with a way to their settings. */
    public void displayLoactionAlert(Activity activity) {
        new AlertDialog.Builder(activity).setTitle(R.string.str_location_title)
                .setMessage(R.string.str_location_message)
                .setPositiveButton(R.string.settings, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
