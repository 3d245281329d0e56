package com.zalbemex.burn.models;

/** The member's spot in a class (SPOT); "0" or empty when none was taken. */
public class SpotNumberModel extends Model {
    private String spot;

    public String getSpot() {
        return spot;
    }
}
