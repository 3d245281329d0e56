package com.zalbemex.burn.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalbemex.burn.R;

/** Shows the brand of the card number being typed at the field's end. */
public class CreditCardDrawableTextWatcher implements TextWatcher {
    private final EditText mCardNumber;

    public CreditCardDrawableTextWatcher(EditText cardNumber) {
        mCardNumber = cardNumber;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, brand(s.toString()), 0);
    }

    /** The brand's drawable by the number's leading digits, or 0 when none is known. */
    static int brand(String number) {
        if (number.matches("4.*")) {
            return R.drawable.card_visa;
        } else if (number.matches("(5[1-5]|2[2-7]).*")) {
            return R.drawable.card_master;
        } else if (number.matches("3[47].*")) {
            return R.drawable.card_amex;
        } else if (number.matches("(6011|65).*")) {
            return R.drawable.card_discover;
        }
        return 0;
    }
}
