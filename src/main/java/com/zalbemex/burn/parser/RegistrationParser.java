package com.zalbemex.burn.parser;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.RegistrationModel;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;

/**
 * The member's saved profile. The screens reread the stored profile, so a successful answer
 * replaces it, keeping the signed-in member's token.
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
        // The names and home location that the screens read are the answer's too.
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
    }
}
