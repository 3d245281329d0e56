/*
 * Carries ten strings from the personal details form in final fields that are set once by the
 * constructor and read through getters, so no value can change after the object is built.
 */
package com.zalbemex.burn.models;

/** The personal information form's values, trimmed, on their way to the profile update. */
public class BasicInfoDataTransferModel {
    private final String mFirst_name;
    private final String mLast_name;
    private final String mEmail;
    private final String mPhone_number;
    private final String mAddressOne;
    private final String mAddressTwo;
    private final String mCity;
    private final String mState;
    private final String mZip_Code;
    private final String mCountry;

    /**
     * Stores the arguments exactly as given, in the order first name, last name, email, phone, two
     * address lines, city, state, zip code, country; it neither trims nor checks them, and a null
     * stays null.
     */
    public BasicInfoDataTransferModel(String firstName, String lastName, String email, String phoneNumber,
                                      String addressOne, String addressTwo, String city, String state,
                                      String zipCode, String country) {
        mFirst_name = firstName;
        mLast_name = lastName;
        mEmail = email;
        mPhone_number = phoneNumber;
        mAddressOne = addressOne;
        mAddressTwo = addressTwo;
        mCity = city;
        mState = state;
        mZip_Code = zipCode;
        mCountry = country;
    }

    /**
     * Each getter returns its field unchanged.
     */
    public String getmFirst_name() {
        return mFirst_name;
    }

    public String getmLast_name() {
        return mLast_name;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmPhone_number() {
        return mPhone_number;
    }

    public String getmAddressOne() {
        return mAddressOne;
    }

    public String getmAddressTwo() {
        return mAddressTwo;
    }

    public String getmCity() {
        return mCity;
    }

    public String getmState() {
        return mState;
    }

    public String getmZip_Code() {
        return mZip_Code;
    }

    public String getmCountry() {
        return mCountry;
    }
}
