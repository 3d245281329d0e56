/*
 * Reads the guest-pass text answer into a SendGuestPassMessageModel through UpperCaseNaming.parse,
 * which copies a top-level MESSAGE into the model when unset.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.SendGuestPassMessageModel;

/** The guest-pass text to send. */
public class SendGuestPassMessageParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.parse(json, SendGuestPassMessageModel.class);
    }
}
