/*
 * Holds one instructor's id, name, picture, bio and music link, read through upper-case getters.
 */
package com.zalbemex.burn.models;

import java.io.Serializable;

/** An instructor of the schedule (INSTRUCTORID, FIRSTNAME, LASTNAME, IMAGE, BIO, SPOTIFYURL). */
public class ScheduleInstructorModel implements Serializable {
    /**
     * There are no setters, so values arrive only by reflection; the int id is 0 when absent and
     * the strings are null.
     */
    private int instructorid;
    private String firstname;
    private String lastname;
    private String image;
    private String bio;
    private String spotifyurl;

    public int getINSTRUCTORID() {
        return instructorid;
    }

    public String getFIRSTNAME() {
        return firstname;
    }

    public String getLASTNAME() {
        return lastname;
    }

    public String getIMAGE() {
        return image;
    }

    public String getBIO() {
        return bio;
    }

    public String getSPOTIFYURL() {
        return spotifyurl;
    }
}
