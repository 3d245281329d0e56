/*
 * Holds one stored card as the server sends it. The fields are read-only from code and are filled
 * by reflection, as Gson does.
 */
package com.zalbemex.burn.models;

import java.io.Serializable;

/** One stored card: its type, last four digits, expiry and billing address. */
public class PaymentOptionsDataModel implements Serializable {
    /**
     * All fields are strings, expiry month and year included, so any date comparison must parse
     * them first; the class holds the last four digits and no full card number.
     */
    private String CARDTYPE;
    private String LASTFOUR;
    private String EXPMONTH;
    private String EXPYEAR;
    private String CARDHOLDER;
    private String ADDRESS;
    private String CITY;
    private String STATE;
    private String POSTAL;
    private String COUNTRY;

    public String getCARDTYPE() {
        return CARDTYPE;
    }

    public String getLASTFOUR() {
        return LASTFOUR;
    }

    public String getEXPMONTH() {
        return EXPMONTH;
    }

    public String getEXPYEAR() {
        return EXPYEAR;
    }

    public String getCARDHOLDER() {
        return CARDHOLDER;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getCITY() {
        return CITY;
    }

    public String getSTATE() {
        return STATE;
    }

    public String getPOSTAL() {
        return POSTAL;
    }

    public String getCOUNTRY() {
        return COUNTRY;
    }
}
