/*
 * Turns the enterprise's location answer into a GUIDFacilityLocationModel.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.GUIDFacilityLocationModel;
import com.zalbemex.burn.models.Model;

/** The enterprise's locations. */
public class GUIDFacilityLocationParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        // Bare GSON.fromJson: a missing list leaves getLocationsModels null, and empty input makes
        // the result itself null.
        return UpperCaseNaming.GSON.fromJson(json, GUIDFacilityLocationModel.class);
    }
}
