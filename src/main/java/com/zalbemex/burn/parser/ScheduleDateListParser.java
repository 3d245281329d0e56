package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ScheduleDateListModel;

/** The classes of a date range, or a member's upcoming classes. */
public class ScheduleDateListParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.GSON.fromJson(json, ScheduleDateListModel.class);
    }
}
