/*
 * Reads the device's push and reminder flags into a PushNotificationAllowModel with the shared
 * upper-case-naming Gson, without UpperCaseNaming.parse's MESSAGE copy.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PushNotificationAllowModel;

/** The device's stored push and reminder flags. */
public class PushNotificatonAllowParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.GSON.fromJson(json, PushNotificationAllowModel.class);
    }
}
