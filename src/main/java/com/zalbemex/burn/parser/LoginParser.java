package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;

/** The signed-in member's profile with its token. */
public class LoginParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.parse(json, LoginModel.class);
    }
}
