/*
 * Pulls phone contacts into a set and checks chosen phone numbers before two kinds of post: a
 * referral and guest passes. Both checks run isValid first, which shows its own dialog on failure.
 * They then build the same JSON array, pairing each number with the name at the same index.
 * Finally they hand it to record, which posts to the signed-in profile's path. The referral takes
 * its e-mail and names from ReferFriendFragment's static fields. The guest-pass path also checks
 * the pass count and appends the numbers to the MOBILE_NUMBERS preference.
 */
package com.zalbemex.burn.validations;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Patterns;

import androidx.core.util.Pair;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.fragments.ReferFriendFragment;
import com.zalbemex.burn.models.ContactModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.parser.Parser;
import com.zalbemex.burn.parser.ReferFriendMessageParser;
import com.zalbemex.burn.parser.SendGuestPassMessageParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the device's contacts and checks the friends chosen for a referral or a guest pass before
 * they are sent; an accepted choice is recorded on the server.
 */
public class ReferFriendValidation {

    /** The device's contacts that have a phone number. */
    public Set<ContactModel> getContacts(DashboardActivity activity) {
        // A HashSet, so the contacts come back in no particular order.
        Set<ContactModel> contacts = new HashSet<>();
        // Column 0 is the name and column 1 the number; the indices read below depend on this
        // order.
        Cursor cursor = activity.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        // With no cursor, the caller gets an empty set rather than null.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                // Rows without a number are skipped; a missing name becomes "" rather than null.
                if (!Utility.isValueNullOrEmpty(cursor.getString(1))) {
                    contacts.add(new ContactModel(cursor.isNull(0) ? "" : cursor.getString(0), cursor.getString(1)));
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if a read throws.
            cursor.close();
        }
        return contacts;
    }

    /**
     * True when friends are chosen, every number is a phone number and a typed e-mail is an
     * address; the referral is then recorded on the server. Otherwise the reason is shown.
     */
    public boolean validateAndReferText(Context context, ArrayList<String> phoneNumbers, String facilityLocationId) {
        // A null field counts as an empty e-mail, which skips the address check below.
        String email = ReferFriendFragment.edt_email == null ? "" : ReferFriendFragment.edt_email.getText().toString().trim();
        if (!isValid(context, phoneNumbers)) {
            return false;
        }
        // An empty e-mail is allowed; only a typed one must match the address pattern.
        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Utility.showCustomOKOnlyDialog(context, R.string.refer_invalid_email);
            return false;
        }
        try {
            JSONObject body = new JSONObject();
            // A null or empty location id is sent as JSON null, not as a string.
            body.put("FACILITYLOCATIONID", Utility.isValueNullOrEmpty(facilityLocationId) ? JSONObject.NULL : facilityLocationId);
            // Names come from the fragment's static list and are matched to numbers by index.
            body.put("REFERRALS", friends(phoneNumbers, ReferFriendFragment.contactsarray_names));
            body.put("EMAIL", email);
            // The true returned below does not depend on the server's reply, because record's
            // outcome is never checked.
            record(context, "/refer", body, new ReferFriendMessageParser());
        } catch (JSONException e) {
            // All puts come before record, so a failing put returns false without posting
            // anything.
            return false;
        }
        return true;
    }

    /**
     * The (number, message) pairs to send when friends are chosen, their numbers are phone numbers
     * and the month's passes left cover them; the numbers then join MOBILE_NUMBERS and the passes
     * are recorded on the server. Otherwise the reason is shown and nothing is to be sent.
     */
    public List<Pair<String, String>> validateAndReferPassesText(DashboardActivity activity, ArrayList<String> phoneNumbers,
                                                                String message, int passesCompleted, int passesLeft,
                                                                ArrayList<String> names) {
        List<Pair<String, String>> messages = new ArrayList<>();
        // The pass count is checked first, so with no passes left that message wins even when no
        // friend is chosen.
        if (passesLeft <= 0) {
            Utility.showCustomOKOnlyDialog(activity, R.string.guest_pass_none_left);
            return messages;
        }
        if (!isValid(activity, phoneNumbers)) {
            return messages;
        }
        // Example: 3 numbers with 2 passes left shows the dialog with 2 and returns an empty list.
        if (phoneNumbers.size() > passesLeft) {
            Utility.showCustomOKOnlyDialog(activity, activity.getString(R.string.guest_pass_left, passesLeft));
            return messages;
        }
        try {
            // The server post comes before the preference update, and a JSONException returns
            // before anything is saved.
            record(activity, "/guest-pass", new JSONObject().put("GUESTS", friends(phoneNumbers, names)), new SendGuestPassMessageParser());
        } catch (JSONException e) {
            return messages;
        }
        // The stored numbers are one comma-separated string; each new number is appended to it.
        String sent = PrefsHelper.getSharedPrefStringData(activity, "MOBILE_NUMBERS");
        for (String number : phoneNumbers) {
            // Example: stored "555-1234" plus number "555-9876" gives "555-1234,555-9876"; with
            // nothing stored, the first number goes in without a leading comma.
            sent = sent.isEmpty() ? number : sent + "," + number;
            // Every pair carries the same message text.
            messages.add(new Pair<>(number, message));
        }
        PrefsHelper.setSharedPrefData(activity, "MOBILE_NUMBERS", sent);
        return messages;
    }

    /**
     * Fails on a null or empty list, or on the first number that is not a phone number. Each
     * failure shows its own dialog.
     */
    private static boolean isValid(Context context, List<String> phoneNumbers) {
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            Utility.showCustomOKOnlyDialog(context, R.string.refer_choose_contact);
            return false;
        }
        for (String number : phoneNumbers) {
            // Only the match uses the trimmed number; the dialog names the number as given, and
            // the JSON uses it unchanged.
            if (!Patterns.PHONE.matcher(number.trim()).matches()) {
                Utility.showCustomOKOnlyDialog(context, context.getString(R.string.refer_invalid_number, number));
                return false;
            }
        }
        return true;
    }

    /**
     * Example: numbers [a, b] with names [Ann] give [{NAME: Ann, MOBILEPHONE: a}, {NAME: "",
     * MOBILEPHONE: b}]; null names give "" for each.
     */
    private static JSONArray friends(List<String> phoneNumbers, List<String> names) throws JSONException {
        JSONArray friends = new JSONArray();
        for (int i = 0; i < phoneNumbers.size(); i++) {
            friends.put(new JSONObject().put("NAME", names != null && i < names.size() ? names.get(i) : "")
                    .put("MOBILEPHONE", phoneNumbers.get(i)));
        }
        return friends;
    }

    private static void record(Context context, String path, JSONObject body, Parser<Model> parser) {
        // The path argument ("/refer" or "/guest-pass") is appended after the profile id.
        String url = APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(context) + path;
        // Posts the body as JSON; the given parser receives the reply.
        Utility.execute(new ServerJSONAsyncTask(context, url, body, APIConstants.REQUEST_TYPE.POST, null, parser));
    }
}
