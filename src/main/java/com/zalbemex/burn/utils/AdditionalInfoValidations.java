package com.zalbemex.burn.utils;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.ReferredbyModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The member's additional information: its pick-lists and the checks of the fields that the
 * configuration shows.
 */
public class AdditionalInfoValidations {

    /** Asks for the heart rate monitor's id (printed on the device) and writes it into the field. */
    public void chooseHeartRateMonitor(DashboardActivity activity, final EditText field) {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(field.getText());
        new AlertDialog.Builder(activity).setTitle(R.string.str_heart_rate_monitor_id).setView(input)
                .setPositiveButton(R.string.alert_dialog_ok, (dialog, which) -> field.setText(input.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null).show();
    }

    public ArrayList<String> getGenderList() {
        return new ArrayList<>(Arrays.asList("Male", "Female"));
    }

    /** US shoe sizes 4 to 15 in half sizes. */
    public ArrayList<String> getShoeSizeList() {
        ArrayList<String> sizes = new ArrayList<>();
        for (int half = 8; half <= 30; half++) {
            sizes.add(half % 2 == 0 ? String.valueOf(half / 2) : (half / 2) + ".5");
        }
        return sizes;
    }

    /** The "referred by" names of the location, or null when the configuration has none. */
    public static ArrayList<String> getReferralsList(ConfigurationsModel config, String primaryLocationId) {
        if (config.getReferredbyModels() == null) {
            return null;
        }
        ArrayList<String> names = new ArrayList<>();
        for (ReferredbyModel referral : config.getReferredbyModels()) {
            if (primaryLocationId.equals(referral.getFacilitylocationid())) {
                names.add(referral.getName());
            }
        }
        return names;
    }

    /**
     * Checks the shown fields in screen order: a required one must be filled, and a filled weight or
     * emergency phone must have its form. The first wrong field is named in a dialog and focused.
     */
    public static boolean validateProfile(DashboardActivity activity, ConfigurationsModel config, EditText edt_hr_id,
                                          EditText edt_select_bday, EditText edt_select_weight, EditText edt_select_gender,
                                          EditText edt_select_shoe_size, EditText edt_screen_name,
                                          EditText edt_emergency_name, EditText edt_refered_by,
                                          EditText edt_emergency_phone_number, EditText edt_height) {
        return RegistrationValidation.required(activity, edt_hr_id, config.isRequireheartrate(), R.string.err_enter_heart_rate_id)
                && RegistrationValidation.required(activity, edt_select_bday, config.isRequirebirthday(), R.string.err_select_birthday)
                && RegistrationValidation.required(activity, edt_select_weight, config.isRequireweight(), R.string.err_enter_weight)
                && RegistrationValidation.matches(activity, edt_select_weight, "[1-9][0-9]{1,2}", R.string.err_enter_valid_weight)
                && RegistrationValidation.required(activity, edt_select_gender, config.isRequiregender(), R.string.err_select_gender)
                && RegistrationValidation.required(activity, edt_select_shoe_size, config.isRequireshoesize(), R.string.err_select_shoe_size)
                && RegistrationValidation.required(activity, edt_screen_name, config.isRequireinstudio(), R.string.err_enter_screen_name)
                && RegistrationValidation.required(activity, edt_emergency_name, config.isRequireemergency(), R.string.err_enter_emergency_name)
                && RegistrationValidation.required(activity, edt_emergency_phone_number, config.isRequireemergency(), R.string.err_enter_emergency_phone)
                && RegistrationValidation.matches(activity, edt_emergency_phone_number, "\\+?[0-9 ()-]{7,20}", R.string.err_enter_valid_phone)
                && RegistrationValidation.required(activity, edt_refered_by, config.isRequirereferredby(), R.string.err_select_referred_by);
    }
}
