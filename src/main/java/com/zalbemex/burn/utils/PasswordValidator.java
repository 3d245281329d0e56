/*
 * Checks a new password against its confirmation and throws a separate exception for the first
 * rule it breaks, so each rule can have its own message. Returning normally means every rule
 * passed.
 */
package com.zalbemex.burn.utils;

import com.zalbemex.burn.exceptions.PasswordDontMatchException;
import com.zalbemex.burn.exceptions.PasswordEmptyException;
import com.zalbemex.burn.exceptions.PasswordLengthException;
import com.zalbemex.burn.exceptions.PasswordLetterException;
import com.zalbemex.burn.exceptions.PasswordNumericException;

/** The rules of a new password: given, at least 8 characters, a digit and a letter, confirmed. */
public class PasswordValidator {
    static final int MIN_LENGTH = 8;

    public static void validatePassword(String password, String confirmPassword) throws PasswordEmptyException,
            PasswordLengthException, PasswordNumericException, PasswordLetterException, PasswordDontMatchException {
        if (password.isEmpty()) {
            throw new PasswordEmptyException();
        }
        // The length is counted in chars, so "abcd1234" passes at exactly 8.
        if (password.length() < MIN_LENGTH) {
            throw new PasswordLengthException();
        }
        if (!password.matches(".*[0-9].*")) {
            throw new PasswordNumericException();
        }
        if (!password.matches(".*[A-Za-z].*")) {
            throw new PasswordLetterException();
        }
        // The match is checked last, so a weak password is reported as weak even when the
        // confirmation differs.
        if (!password.equals(confirmPassword)) {
            throw new PasswordDontMatchException();
        }
    }
}
