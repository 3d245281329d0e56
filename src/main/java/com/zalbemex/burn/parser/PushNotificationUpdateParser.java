package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PushNotificationUpdateModel;

/** The device's flags as the server stored them after an update; null for a refusal, which holds none. */
public class PushNotificationUpdateParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        PushNotificationUpdateModel model = UpperCaseNaming.GSON.fromJson(json, PushNotificationUpdateModel.class);
        return model.getOptout() == null ? null : model;
    }
}
