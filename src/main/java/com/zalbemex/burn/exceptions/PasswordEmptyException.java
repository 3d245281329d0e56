package com.zalbemex.burn.exceptions;

/** No new password was entered. */
public class PasswordEmptyException extends Exception {
}
