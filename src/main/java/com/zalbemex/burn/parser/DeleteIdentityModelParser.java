/*
 * Turns the deletion answer into a DeleteIdentityModel, whose isValue reports the removal.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.DeleteIdentityModel;
import com.zalbemex.burn.models.Model;

/** The answer to deleting the member's identity. */
public class DeleteIdentityModelParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        // Parsed with UpperCaseNaming.parse rather than GSON.fromJson; the context is ignored.
        return UpperCaseNaming.parse(json, DeleteIdentityModel.class);
    }
}
