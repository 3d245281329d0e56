package com.zalbemex.burn.interfaces;

/** Told when an upcoming class was cancelled, so that the upcoming classes are read again. */
public interface IDeleteClassCallBack {
    void getUpComing();
}
