package com.zalbemex.burn.adapters;

import android.content.Context;

import com.zalbemex.burn.fragments.SendGuestPassFragment;
import com.zalbemex.burn.models.ContactModel;

import java.util.ArrayList;

/** The contacts to send guest passes to: chosen numbers and names go to the guest-pass screen's lists. */
public class ContactsListGuestadapter extends ContactsListadapter {

    public ContactsListGuestadapter(Context context, ArrayList<ContactModel> contacts, SendGuestPassFragment fragment) {
        super(context, contacts, SendGuestPassFragment.contactsarray, SendGuestPassFragment.contactsarray_names);
    }
}
