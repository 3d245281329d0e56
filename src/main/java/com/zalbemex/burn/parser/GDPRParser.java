/*
 * Turns the consent answer into a GdprModel carrying isGdpr.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.GdprModel;
import com.zalbemex.burn.models.Model;

/** The answer to the member's GDPR consent. */
public class GDPRParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        // Uses UpperCaseNaming.parse, as AcceptanceParser does; the context is unused.
        return UpperCaseNaming.parse(json, GdprModel.class);
    }
}
