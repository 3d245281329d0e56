/*
 * Holds one class type of the schedule; Gson fills the lower-case fields, while the getters use
 * upper-case names.
 */
package com.zalbemex.burn.models;

import java.io.Serializable;

/** A class type of the schedule (ACTIVITYID, ACTIVITYNAME, APPNAME, APPIMAGE). */
public class ScheduleClassModel implements Serializable {
    /**
     * An int, so an answer without the id leaves 0.
     */
    private int activityid;
    private String activityname;
    private String appname;
    private String appimage;

    public int getACTIVITYID() {
        return activityid;
    }

    public String getACTIVITYNAME() {
        return activityname;
    }

    /**
     * Only the name and image have setters; the id and app name stay as parsed.
     */
    public void setACTIVITYNAME(String activityname) {
        this.activityname = activityname;
    }

    public String getAPPNAME() {
        return appname;
    }

    public String getAPPIMAGE() {
        return appimage;
    }

    public void setAPPIMAGE(String appimage) {
        this.appimage = appimage;
    }
}
