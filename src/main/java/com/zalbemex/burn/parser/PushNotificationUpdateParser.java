package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PushNotificationUpdateModel;

/** The device's flags as the server stored them after an update. */
public class PushNotificationUpdateParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.GSON.fromJson(json, PushNotificationUpdateModel.class);
    }
}
