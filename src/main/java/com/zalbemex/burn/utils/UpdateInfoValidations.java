/*
 * Builds new string lists for the card expiry pickers and opens the shared pick-list dialog, which
 * writes the chosen item into the field.
 */
package com.zalbemex.burn.utils;

import android.widget.EditText;

import com.zalbemex.burn.activities.DashboardActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** The card form's pick-lists: expiry years and months. */
public class UpdateInfoValidations {

    /** This year and the ten after it. */
    public ArrayList<String> getYearList() {
        ArrayList<String> years = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // i runs from 0 to 10 inclusive, giving eleven entries from this year up to ten years
        // later.
        for (int i = 0; i <= 10; i++) {
            years.add(String.valueOf(year + i));
        }
        return years;
    }

    /** "01" to "12". */
    public ArrayList<String> getMonthList() {
        ArrayList<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            // %02d pads to two digits, so 3 becomes "03", and Locale.US keeps the digits ASCII.
            months.add(String.format(Locale.US, "%02d", month));
        }
        return months;
    }

    public void diaplaySpinnerForSelection(EditText field, ArrayList<String> items, DashboardActivity activity, String title) {
        Utility.showSpinnerDialog(activity, title, items, field);
    }
}
