package com.zalbemex.burn.parser;

import android.content.Context;

import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.UpdateCreditCardModel;

/** The payments host's answer to saving a card. */
public class UpdateCreditCardParser implements Parser<Model> {
    @Override
    public Model parseResponse(String json, Context context) {
        return UpperCaseNaming.parse(json, UpdateCreditCardModel.class);
    }
}
