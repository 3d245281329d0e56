package com.zalbemex.burn.parser;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.RegistrationModel;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The member's saved profile. The screens reread the stored profile, so a successful answer
 * replaces it, keeping the signed-in member's token; the member's names and home location, and the
 * age from its BIRTHDATE ("yyyy-MM-dd...") for the heart-rate zones, are stored with it.
 */
public class RegistrationParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        RegistrationModel profile = UpperCaseNaming.parse(json, RegistrationModel.class);
        if (profile.isSuccess()) {
            store(context, json);
        }
        return profile;
    }

    static void store(Context context, String json) {
        RegistrationModel profile = UpperCaseNaming.parse(json, RegistrationModel.class);
        PrefsHelper.setSharedPrefData(context, "PROFILE_FIRST_NAME", String.valueOf(profile.getFirstname()));
        PrefsHelper.setSharedPrefData(context, "PROFILE_LAST_NAME", String.valueOf(profile.getLastname()));
        LocationUtils.setPrimaryLocationId(context, String.valueOf(profile.getPrimarylocationid()));
        JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
        String stored = PrefsHelper.getSharedPrefStringData(context, "REGISTRATION_RESPONSE");
        if (!answer.has("TOKEN") && !stored.isEmpty()) {
            answer.add("TOKEN", JsonParser.parseString(stored).getAsJsonObject().get("TOKEN"));
        }
        ConfigurationUtils.setRegistrationResponse(context, answer.toString());
        if (answer.has("BIRTHDATE") && !answer.get("BIRTHDATE").isJsonNull()) {
            try {
                Calendar born = Calendar.getInstance(), today = Calendar.getInstance();
                born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(answer.get("BIRTHDATE").getAsString()));
                int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
                // A year younger until this year's birthday.
                born.set(Calendar.YEAR, today.get(Calendar.YEAR));
                PrefsHelper.setUserAge(context, today.before(born) ? age - 1 : age);
            } catch (ParseException e) {
                // An empty birth date leaves the stored age as it was.
            }
        }
    }
}
