/*
 * Reads the member's spot answer into a SpotNumberModel with the shared upper-case-naming Gson
 * alone, without UpperCaseNaming.parse's extra MESSAGE copy.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.SpotNumberModel;
import com.zalbemex.burn.models.Model;

/** The member's spot in a class. */
public class SpotNumberParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.GSON.fromJson(json, SpotNumberModel.class);
    }
}
