/*
 * Holds one referral choice and the location it belongs to, both as strings.
 */
package com.zalbemex.burn.models;

import java.io.Serializable;

/** A "referred by" choice of the configuration, per location (NAME, FACILITYLOCATIONID). */
public class ReferredbyModel implements Serializable {
    private String name;
    private String facilitylocationid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The location id is text, like LocationsModel's facilitylocationid, so filtering the choices
     * for one location compares two strings.
     */
    public String getFacilitylocationid() {
        return facilitylocationid;
    }

    public void setFacilitylocationid(String facilitylocationid) {
        this.facilitylocationid = facilitylocationid;
    }
}
