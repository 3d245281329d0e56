/*
 * Reads a photo upload's answer into a PhotoModel with the shared upper-case-naming Gson; the
 * Context it is passed goes unused.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PhotoModel;

/** The answer to a progress photo's upload. */
public class PhotoParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.GSON.fromJson(json, PhotoModel.class);
    }
}
