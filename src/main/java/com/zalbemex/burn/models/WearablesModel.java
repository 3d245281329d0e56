package com.zalbemex.burn.models;

/** A heart-rate wearable the member saved on this device: its Bluetooth name and address. */
public class WearablesModel {
    private String mName;
    private String mAddress;

    public WearablesModel(String name, String address) {
        mName = name;
        mAddress = address;
    }

    public String getmName() {
        return mName;
    }

    public String getmAddress() {
        return mAddress;
    }
}
