/*
 * Holds the location list that Gson fills in; there is no setter.
 */
package com.zalbemex.burn.models;

import java.util.List;

/** The enterprise's locations (LOCATIONSMODELS). */
public class GUIDFacilityLocationModel extends Model {
    private List<LocationsModel> locationsModels;

    /**
     * Null if the answer has no list.
     */
    public List<LocationsModel> getLocationsModels() {
        return locationsModels;
    }
}
