/* Stand-in for Google's Places SDK (not served, an outside service): a place found by its name. */
package com.google.android.libraries.places.api.model;

public final class Place {
    public enum Field { LAT_LNG, NAME }

    private final String name;

    public Place(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
