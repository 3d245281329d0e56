package com.zalbemex.burn.utils;

import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.BasicInfoDataTransferModel;
import com.zalbemex.burn.models.ConfigurationsModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The member's personal information: the country and state lists, the pick-list, and the checks
 * of the fields that the configuration shows. The registration screen's own fields (user id,
 * password, terms) are not on the profile screen and are passed as null there.
 */
public class RegistrationValidation {

    /** Every country's English name, sorted. */
    public ArrayList<String> getCountryNames(DashboardActivity activity) {
        ArrayList<String> names = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            names.add(new Locale("", code).getDisplayCountry(Locale.US));
        }
        Collections.sort(names);
        return names;
    }

    /** The ISO code of a country given by its code or its English name, or "" when unknown. */
    public String getCountryID(DashboardActivity activity, String country) {
        for (String code : Locale.getISOCountries()) {
            if (code.equalsIgnoreCase(country) || new Locale("", code).getDisplayCountry(Locale.US).equalsIgnoreCase(country)) {
                return code;
            }
        }
        return "";
    }

    /** The names of a country's states (assets/states.json holds those of the US), or an empty list. */
    public ArrayList<String> getStateNames(DashboardActivity activity, String countryId) {
        ArrayList<String> names = new ArrayList<>();
        if (!"US".equals(countryId)) {
            return names;
        }
        try (InputStream in = activity.getAssets().open("states.json")) {
            JSONArray states = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("states");
            for (int i = 0; i < states.length(); i++) {
                names.add(states.getJSONObject(i).getString("NAME"));
            }
        } catch (Exception e) {
            Utility.showLog("states", String.valueOf(e));
        }
        return names;
    }

    public void diaplaySpinnerForSelection(EditText field, ArrayList<String> items, DashboardActivity activity, String title) {
        Utility.showSpinnerDialog(activity, title, items, field);
    }

    /**
     * Checks the shown fields in screen order: a required one (the sign-in name always) must be
     * filled, and a filled e-mail, phone or zip must have its form. The first wrong field is named in a dialog and focused.
     */
    public boolean validateForNextScreen_profile(DashboardActivity activity, ConfigurationsModel config,
                                                 EditText et_user_id, EditText et_first_name, EditText et_last_name,
                                                 EditText et_email, EditText et_password, EditText et_address_one,
                                                 EditText et_address_two, EditText et_state, EditText et_city,
                                                 EditText et_zipcode, EditText et_country, EditText et_phone_number,
                                                 Button btn_next, View terms, EditText edt_user_name) {
        return required(activity, edt_user_name, true, R.string.err_enter_user_name)
                && required(activity, et_first_name, config.isRequirefirstname(), R.string.err_enter_first_name)
                && required(activity, et_last_name, config.isRequirelastname(), R.string.err_enter_last_name)
                && required(activity, et_email, true, R.string.err_enter_email)
                && matches(activity, et_email, Patterns.EMAIL_ADDRESS.pattern(), R.string.err_enter_valid_email)
                && required(activity, et_address_one, config.isRequireaddress(), R.string.err_enter_address)
                && required(activity, et_address_two, config.isRequireaddress2(), R.string.err_enter_address_two)
                && required(activity, et_city, config.isRequirecity(), R.string.err_enter_city)
                && required(activity, et_state, config.isRequirestate(), R.string.err_enter_state)
                && required(activity, et_zipcode, config.isRequirezip(), R.string.err_enter_zip)
                && matches(activity, et_zipcode, "[A-Za-z0-9 -]{3,10}", R.string.err_enter_valid_zip)
                && required(activity, et_country, config.isRequirecountry(), R.string.err_enter_country)
                && required(activity, et_phone_number, config.isRequirephone(), R.string.err_enter_phone)
                && matches(activity, et_phone_number, "\\+?[0-9 ()-]{7,20}", R.string.err_enter_valid_phone);
    }

    /** The fields' values, trimmed (a hidden field keeps the stored value it was filled with). */
    public BasicInfoDataTransferModel getFilledValues(DashboardActivity activity, ConfigurationsModel config,
                                                      EditText et_user_id, EditText et_first_name, EditText et_last_name,
                                                      EditText et_email, EditText et_password, EditText et_address_one,
                                                      EditText et_address_two, EditText et_state, EditText et_city,
                                                      EditText et_zipcode, EditText et_country, EditText et_phone_number,
                                                      EditText edt_user_name) {
        return new BasicInfoDataTransferModel(value(et_first_name), value(et_last_name), value(et_email),
                value(et_phone_number), value(et_address_one), value(et_address_two), value(et_city),
                value(et_state), value(et_zipcode), value(et_country));
    }

    private static String value(EditText field) {
        return field.getText().toString().trim();
    }

    static boolean required(DashboardActivity activity, EditText field, boolean required, int message) {
        return !required || field.getVisibility() != View.VISIBLE || !value(field).isEmpty() || refuse(activity, field, message);
    }

    static boolean matches(DashboardActivity activity, EditText field, String pattern, int message) {
        return field.getVisibility() != View.VISIBLE || value(field).isEmpty() || value(field).matches(pattern) || refuse(activity, field, message);
    }

    static boolean refuse(DashboardActivity activity, EditText field, int message) {
        field.setError(activity.getString(message));
        Utility.requestFocusError(field, activity);
        Utility.showCustomOKOnlyDialog(activity, message);
        return false;
    }
}
