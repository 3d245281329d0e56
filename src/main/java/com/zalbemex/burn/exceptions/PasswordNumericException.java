package com.zalbemex.burn.exceptions;

/** The new password has no digit. */
public class PasswordNumericException extends Exception {
}
