/*
 * Keeps the full contact set and the filtered subset currently shown. Chosen numbers and names are
 * written into two caller-owned lists passed to the constructor: the refer-friend screen's static
 * lists by default, or whatever pair a subclass supplies. The two chosen lists stay index-aligned
 * because every add or remove touches both at the index found by looking up the phone number.
 * setFilter narrows the shown subset and setFilterWhenEmptyString replaces it. updateContactsList
 * swaps in fresh contacts and drops removed ones from the chosen lists.
 */
package com.zalbemex.burn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbemex.burn.R;
import com.zalbemex.burn.fragments.ReferFriendFragment;
import com.zalbemex.burn.models.ContactModel;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The device's contacts to choose friends from: a tap chooses or drops a contact, whose number and
 * name join or leave the screen's chosen lists. A contact already sent a pass this month is shown
 * faded and can't be chosen. The list filters by name or number.
 */
public class ContactsListadapter extends RecyclerView.Adapter<ContactsListadapter.ViewHolder> {
    private final Context mContext;
    /**
     * Chosen numbers, held by reference from the owning screen and index-aligned with mNames.
     */
    private final ArrayList<String> mNumbers;
    private final ArrayList<String> mNames;
    /**
     * Source for filtering; mContacts starts as this same list object.
     */
    private ArrayList<ContactModel> mAllContacts;
    private ArrayList<ContactModel> mContacts;

    public ContactsListadapter(Context context, ArrayList<ContactModel> contacts, ReferFriendFragment fragment) {
        this(context, contacts, ReferFriendFragment.contactsarray, ReferFriendFragment.contactsarray_names);
    }

    /**
     * Protected so subclasses pick the target lists; they are kept by reference, so every change
     * appears in the caller's lists.
     */
    protected ContactsListadapter(Context context, ArrayList<ContactModel> contacts, ArrayList<String> numbers, ArrayList<String> names) {
        mContext = context;
        mAllContacts = contacts;
        mContacts = contacts;
        mNumbers = numbers;
        mNames = names;
    }

    /** Shows the contacts whose name or number holds the query, ignoring case. */
    public void setFilter(String query) {
        // Names match case-insensitively, but numbers are matched against the query as typed; an
        // empty query matches every contact, and "ann" matches "Anna".
        String lower = query.toLowerCase(Locale.getDefault());
        mContacts = new ArrayList<>();
        for (ContactModel contact : mAllContacts) {
            if (contact.displayName.toLowerCase(Locale.getDefault()).contains(lower) || contact.getPhoneNumber().contains(query)) {
                mContacts.add(contact);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces only the shown list; mAllContacts, the filter source, is unchanged.
     */
    public void setFilterWhenEmptyString(ArrayList<ContactModel> contacts) {
        mContacts = contacts;
        notifyDataSetChanged();
    }

    /** Shows the contacts again after a send: those sent to leave the chosen lists. */
    public void updateContactsList(ArrayList<ContactModel> contacts) {
        for (ContactModel contact : contacts) {
            // Looked up by phone number, so two contacts with the same number share one chosen
            // entry.
            int index = mNumbers.indexOf(contact.getPhoneNumber());
            if (contact.isRemove() && index >= 0) {
                mNumbers.remove(index);
                mNames.remove(index);
            }
        }
        // Both lists become the new one, which clears any active filter.
        mAllContacts = contacts;
        setFilterWhenEmptyString(contacts);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactModel contact = mContacts.get(position);
        holder.tv_contact_name.setText(contact.displayName);
        holder.tv_contact_name.setTypeface(Utility.getOswaldRegular(mContext));
        holder.tv_contact_number.setText(contact.getPhoneNumber());
        // Set on every bind because holders are recycled between contacts.
        holder.iv_contact_check.setImageResource(contact.isChosen() ? R.drawable.icon_contact_checked : R.drawable.icon_contact_unchecked);
        holder.itemView.setAlpha(contact.isRemove() ? 0.4f : 1f);
        // A null listener both blocks taps on removed contacts and clears a listener left by a
        // recycled row.
        holder.itemView.setOnClickListener(contact.isRemove() ? null : v -> {
            contact.setChosen(!contact.isChosen());
            int index = mNumbers.indexOf(contact.getPhoneNumber());
            // Adds only when absent and removes only when present, so no duplicates enter and both
            // lists stay aligned.
            if (contact.isChosen() && index < 0) {
                mNumbers.add(contact.getPhoneNumber());
                mNames.add(contact.displayName);
            } else if (!contact.isChosen() && index >= 0) {
                mNumbers.remove(index);
                mNames.remove(index);
            }
            // Uses the holder's current position, since the bound position can be stale after
            // earlier changes.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_contact_name, tv_contact_number;
        final ImageView iv_contact_check;

        ViewHolder(View view) {
            super(view);
            tv_contact_name = view.findViewById(R.id.tv_contact_name);
            tv_contact_number = view.findViewById(R.id.tv_contact_number);
            iv_contact_check = view.findViewById(R.id.iv_contact_check);
        }
    }
}
