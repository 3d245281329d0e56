/*
 * Turns the acceptance answer into an AcceptanceModel, returned as a Model.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.AcceptanceModel;
import com.zalbemex.burn.models.Model;

/** The member's GDPR acceptance. */
public class AcceptanceParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        // Uses UpperCaseNaming.parse, which Model's comment names for the message field; the
        // context is unused.
        return UpperCaseNaming.parse(json, AcceptanceModel.class);
    }
}
