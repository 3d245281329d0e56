package com.zalbemex.burn.models;

import android.graphics.Bitmap;

/** An image of the device's gallery: its file path and its decoded bitmap. */
public class GalleryModel {
    private final String imagePath;
    private final Bitmap imageBitmap;

    public GalleryModel(String imagePath, Bitmap imageBitmap) {
        this.imagePath = imagePath;
        this.imageBitmap = imageBitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }
}
