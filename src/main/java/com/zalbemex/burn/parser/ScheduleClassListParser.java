/*
 * Reads a location's class types into a ScheduleClassListModel with the shared upper-case-naming
 * Gson alone; the model's message is not copied from MESSAGE.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ScheduleClassListModel;

/** The class types of a location. */
public class ScheduleClassListParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.GSON.fromJson(json, ScheduleClassListModel.class);
    }
}
