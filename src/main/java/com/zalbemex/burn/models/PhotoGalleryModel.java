package com.zalbemex.burn.models;

import java.util.ArrayList;

/** The member's uploaded progress photos (profile/{id}/photos): their image addresses (IMAGES). */
public class PhotoGalleryModel extends Model {
    private ArrayList<String> images;

    public ArrayList<String> getImages() {
        return images;
    }
}
