package com.zalbemex.burn.interfaces;

/** Told after a progress photo's upload, to load the photo list again. */
public interface IUpdatePhotoList {
    void updatePhotoList();
}
