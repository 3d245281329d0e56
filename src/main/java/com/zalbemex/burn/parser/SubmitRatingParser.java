/*
 * Reads the feedback answer into a SubmitRatingModel with the shared upper-case-naming Gson;
 * CommonRateDialog.onComplete then reads its success flag and message.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.SubmitRatingModel;

/** The answer to a rating or feedback. */
public class SubmitRatingParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.GSON.fromJson(json, SubmitRatingModel.class);
    }
}
