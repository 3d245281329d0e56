/*
 * Turns a location's package-list answer into a BuyListModel.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.BuyListModel;
import com.zalbemex.burn.models.Model;

/** A location's packages. */
public class BuyListParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        // Uses the shared GSON directly, not UpperCaseNaming.parse; empty input gives null and
        // malformed JSON throws.
        return UpperCaseNaming.GSON.fromJson(json, BuyListModel.class);
    }
}
