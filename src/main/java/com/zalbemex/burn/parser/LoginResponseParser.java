package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;

/** The member's profile as the web login stored it. */
public class LoginResponseParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.parse(json, LoginModel.class);
    }
}
