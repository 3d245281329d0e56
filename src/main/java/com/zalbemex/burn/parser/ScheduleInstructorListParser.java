/*
 * Reads one page of a location's instructors into a ScheduleInstructorListModel with the shared
 * upper-case-naming Gson; nothing is stored and Context goes unused.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ScheduleInstructorListModel;

/** One page of a location's instructors. */
public class ScheduleInstructorListParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.GSON.fromJson(json, ScheduleInstructorListModel.class);
    }
}
