package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;

/**
 * The signed-in member's profile with its token. A successful answer (a sign-in or a profile
 * update) is stored, as the screens reread the stored profile.
 */
public class LoginParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        Model model = UpperCaseNaming.parse(json, LoginModel.class);
        if (model.isSuccess()) {
            RegistrationParser.store(context, json);
        }
        return model;
    }
}
