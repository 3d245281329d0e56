package com.zalbemex.burn.parser;

import android.content.Context;

import com.google.gson.JsonParser;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;

/**
 * The member's profile: a stored login answer, with its token, is the LoginModel that the session
 * reads; a fresh profile read is the profile alone (a RegistrationModel, as the account screen
 * expects), stored for the screens to reread.
 */
public class LoginResponseParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        if (JsonParser.parseString(json).getAsJsonObject().has("TOKEN")) {
            return UpperCaseNaming.parse(json, LoginModel.class);
        }
        return new RegistrationParser().parseResponse(json, context);
    }
}
