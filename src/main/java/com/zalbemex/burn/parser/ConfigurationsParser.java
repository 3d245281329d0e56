/*
 * Turns the configuration answer into a ConfigurationsModel, returned as a Model, so callers must
 * cast it.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.Model;

/** The studio's configuration. */
public class ConfigurationsParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        // Uses UpperCaseNaming.parse rather than the bare GSON; the context goes unused.
        return UpperCaseNaming.parse(json, ConfigurationsModel.class);
    }
}
