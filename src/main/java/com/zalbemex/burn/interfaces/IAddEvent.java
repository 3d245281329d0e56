package com.zalbemex.burn.interfaces;

/** A screen that adds its class to the device calendar once the calendar permission is granted. */
public interface IAddEvent {
    void addEvent();
}
