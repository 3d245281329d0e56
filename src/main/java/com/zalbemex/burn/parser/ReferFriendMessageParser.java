/*
 * Reads the referral-text answer into a ReferFriendMessageModel through UpperCaseNaming.parse, so
 * a top-level MESSAGE also fills the model's message when unset.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ReferFriendMessageModel;

/** The referral text to share. */
public class ReferFriendMessageParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.parse(json, ReferFriendMessageModel.class);
    }
}
