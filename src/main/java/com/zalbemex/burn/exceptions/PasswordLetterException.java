package com.zalbemex.burn.exceptions;

/** The new password has no letter. */
public class PasswordLetterException extends Exception {
}
