package com.zalbemex.burn.models;

import java.util.Objects;

/**
 * A contact of the device: its name and phone number, whether it was already sent a pass this
 * month (remove) and whether it is chosen in the list. Two entries with the same
 * name and number are one contact.
 */
public class ContactModel {
    public String displayName;
    private final String phoneNumber;
    private boolean remove;
    private boolean chosen;

    public ContactModel(String displayName, String phoneNumber) {
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactModel)) return false;
        ContactModel other = (ContactModel) o;
        return Objects.equals(displayName, other.displayName) && Objects.equals(phoneNumber, other.phoneNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, phoneNumber);
    }
}
