package com.zalbemex.burn.exceptions;

/** The new password and its confirmation differ. */
public class PasswordDontMatchException extends Exception {
}
