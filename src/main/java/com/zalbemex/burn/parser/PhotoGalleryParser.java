/*
 * Reads the progress-photo answer into a PhotoGalleryModel with the shared upper-case-naming Gson
 * alone, skipping UpperCaseNaming.parse's extra MESSAGE copy; Context goes unused.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PhotoGalleryModel;

/** The member's progress photos. */
public class PhotoGalleryParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.GSON.fromJson(json, PhotoGalleryModel.class);
    }
}
