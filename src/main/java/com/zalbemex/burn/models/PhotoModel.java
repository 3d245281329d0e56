package com.zalbemex.burn.models;

/** The answer to a progress photo's upload (profile/{id}/photo). */
public class PhotoModel extends Model {
}
