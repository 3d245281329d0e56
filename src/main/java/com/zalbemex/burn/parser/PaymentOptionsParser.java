/*
 * Reads the stored-cards answer into a PaymentOptionsModel through UpperCaseNaming.parse, which
 * maps upper-case keys to fields and copies MESSAGE when unset.
 */
package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PaymentOptionsModel;

/** The member's stored cards. */
public class PaymentOptionsParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.parse(json, PaymentOptionsModel.class);
    }
}
