/*
 * Reads the next-class answer into a NextWorkoutModel through UpperCaseNaming.parse, which also
 * copies a top-level MESSAGE into the model.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.NextWorkoutModel;
import com.zalbemex.burn.models.Model;

/** The member's next class. */
public class NextWorkOutParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.parse(json, NextWorkoutModel.class);
    }
}
