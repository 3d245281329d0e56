/*
 * Watches one field and drops the error mark a failed check left on it as soon as its text
 * changes. The context it is given is not kept.
 */
package com.zalbemex.burn.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Clears a field's error mark once the member edits it. */
public class RegistrationTextWatcher implements TextWatcher {
    private final EditText mField;

    public RegistrationTextWatcher(Context context, EditText field) {
        mField = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a field that carries an error is changed.
        if (mField.getError() != null) {
            mField.setError(null);
        }
    }
}
