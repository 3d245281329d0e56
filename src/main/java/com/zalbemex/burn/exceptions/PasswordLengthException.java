package com.zalbemex.burn.exceptions;

/** The new password is too short. */
public class PasswordLengthException extends Exception {
}
