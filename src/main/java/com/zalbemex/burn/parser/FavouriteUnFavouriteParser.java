/*
 * Turns the answer to a favourite change into a FavouriteUnFavouriteModel, which carries only
 * Model's fields.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.FavouriteUnFavouriteModel;
import com.zalbemex.burn.models.Model;

/** The answer to a favourite's change. */
public class FavouriteUnFavouriteParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        // Bare GSON.fromJson: empty input returns null and bad JSON throws.
        return UpperCaseNaming.GSON.fromJson(json, FavouriteUnFavouriteModel.class);
    }
}
