/*
 * Robolectric tests of the refer-a-friend and send-a-guest-pass screens, checking the SMS intents
 * they start and the records the stub server keeps. setUp resets the two fragments' static message
 * fields, installs a fake contacts provider with three rows, grants READ_CONTACTS, and registers
 * an activity that handles SENDTO sms: intents so the app's send intents resolve. openReferral and
 * openGuestPass return a screen only after its fragment has a view and its static message has been
 * filled from the server. choose selects contacts by tapping rows by name, and tapAndAlert returns
 * the text of the alert a tap raises. Guest passes are sent one number at a time, each started for
 * a result, while a referral sends all chosen numbers in one intent.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.Utility;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every test in the class runs with a 360dp × 740dp screen configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ReferFriendFragmentTest {
    private ApiServer server;

    /** The device's contacts (the host's part): two friends and one number that is no phone number. */
    public static class Contacts extends PhotoGalleryFragmentTest.Media {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor uses the caller's projection, and each row holds two values, a name then
            // a number, so the projection must have exactly two columns or MatrixCursor.addRow
            // throws; the uri, selection and sort order are ignored, and Di Moss comes before Cy
            // Park.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Di Moss", "555-0102"});
            cursor.addRow(new Object[]{"Cy Park", "555-0101"});
            cursor.addRow(new Object[]{"Ed Wu", "12ab"});
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // These static fields live beyond one test, and the open helpers wait for them to become
        // non-empty, so a leftover message from an earlier test would end those waits before the
        // server answered.
        ReferFriendFragment.str_message = "";
        SendGuestPassFragment.message_body = "";
        // Contact queries to ContactsContract.AUTHORITY now reach the Contacts cursor above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers one activity with a SENDTO filter in the DEFAULT category for the sms scheme,
        // so the package manager can resolve the app's SMS intents.
        ComponentName sms = new ComponentName("org.example.sms", "org.example.sms.Compose");
        packages.addActivityIfNotPresent(sms);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("sms");
        packages.addIntentFilterForActivity(sms, filter);
    }

    private static View screen(DashboardActivity dashboard, String tag) {
        // The one-element array lets the lambda keep the fragment it found; the wait needs both
        // the fragment and its view, because a fragment found by tag can exist before its view
        // does.
        Fragment[] fragment = new Fragment[1];
        TestServer.await(() -> (fragment[0] = dashboard.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && fragment[0].getView() != null);
        return fragment[0].getView();
    }

    /** Taps the contacts' rows with these names. */
    private static void choose(View screen, String... names) {
        // Taps the rows in argument order and waits for the 3 contact rows before each name;
        // tapping a chosen row again unchooses it, which the guest-pass limits test relies on.
        RecyclerView list = screen.findViewById(R.id.rv_contacts);
        for (String name : names) {
            TestServer.await(() -> list.getChildCount() == 3);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.tv_contact_name)).getText().toString().equals(name)) {
                    list.getChildAt(i).performClick();
                }
            }
        }
    }

    private static String tapAndAlert(View button) {
        // Clearing the last alert keeps awaitAlert from returning one raised before this tap, and
        // the no-op await first runs any work already queued.
        ShadowAlertDialog.reset();
        TestServer.await(() -> true);
        button.performClick();
        return TestServer.awaitAlert();
    }

    /** Opens the referral as the home's and the profile's refer buttons do. */
    private static View openReferral(DashboardActivity dashboard) {
        // Opens the fragment the way the app's buttons do, then waits until its referral text has
        // arrived from the server.
        Utility.navigateDashBoardFragment(new ReferFriendFragment(), ReferFriendFragment.TAG, new Bundle(), dashboard);
        View screen = screen(dashboard, ReferFriendFragment.TAG);
        TestServer.await(() -> !ReferFriendFragment.str_message.isEmpty());
        return screen;
    }

    private static View openGuestPass(DashboardActivity dashboard) {
        // Finds the side-menu entry by its visible text and taps it, then waits for the guest-pass
        // fragment's view and message body.
        ViewGroup menu = dashboard.findViewById(R.id.ll_menu_items);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals("Send a guest pass")) menu.getChildAt(i).performClick();
        }
        View screen = screen(dashboard, SendGuestPassFragment.TAG);
        TestServer.await(() -> !SendGuestPassFragment.message_body.isEmpty());
        return screen;
    }

    @Test
    public void twoChosenFriendsAreReferredWithTheServersText() {
        DashboardActivity dashboard = TestServer.signIn();
        View screen = openReferral(dashboard);
        choose(screen, "Cy Park", "Di Moss");
        screen.findViewById(R.id.btn_refer).performClick();

        // The numbers follow the tap order, not the provider order: Cy Park's 555-0101 comes
        // first, each number is preceded by a semicolon, and the body is the server's text.
        Intent sms = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("sms:;555-0101;555-0102", sms.getDataString());
        assertEquals("Ann invites you to Downtown: your first class is free. Sign up with the referral code 0000501.",
                sms.getStringExtra("sms_body"));
        JsonArray referrals = server.store().list("referrals");
        // Referrals are posted asynchronously, so the test waits for both before reading them in
        // tap order.
        TestServer.await(() -> referrals.size() == 2);
        assertEquals("Cy Park", referrals.get(0).getAsJsonObject().get("NAME").getAsString());
        assertEquals("555-0102", referrals.get(1).getAsJsonObject().get("MOBILEPHONE").getAsString());
        assertEquals("501", referrals.get(1).getAsJsonObject().get("PROFILEID").getAsString());
    }

    @Test
    public void aReferralNeedsAFriendAPhoneNumberAndAnEmailAddress() {
        DashboardActivity dashboard = TestServer.signIn();
        View screen = openReferral(dashboard);
        // Refer with no friend chosen gives an alert and starts nothing.
        assertEquals("Please choose a friend first.", tapAndAlert(screen.findViewById(R.id.btn_refer)));

        screen.findViewById(R.id.iv_add_icon).performClick();
        // The add button opens a dialog form, and its fields are read from that latest dialog.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edt_first_name)).setText("Fay");
        ((EditText) form.findViewById(R.id.edt_last_name)).setText("Li");
        ((EditText) form.findViewById(R.id.edt_phone_number)).setText("555-0199");
        ((EditText) form.findViewById(R.id.edt_email)).setText("fay@");
        // The phone number is valid but "fay@" is not an e-mail address, so the e-mail check
        // raises the alert.
        assertEquals("Please enter a valid e-mail address.", tapAndAlert(form.findViewById(R.id.dialog_btn_refer)));

        ((EditText) form.findViewById(R.id.edt_first_name)).setText("Fay");
        ((EditText) form.findViewById(R.id.edt_last_name)).setText("Li");
        ((EditText) form.findViewById(R.id.edt_phone_number)).setText("12ab");
        // The e-mail field still holds "fay@", yet the alert names the phone number, so the phone
        // check runs before the e-mail check.
        assertEquals("12ab is not a phone number.", tapAndAlert(form.findViewById(R.id.dialog_btn_refer)));
        // Neither failed attempt started an SMS or stored a referral.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(0, server.store().list("referrals").size());
    }

    /** Types a friend into the add form and taps its refer button. */
    private static void referTyped(Dialog form, String first, String last, String phone) {
        ((EditText) form.findViewById(R.id.edt_first_name)).setText(first);
        ((EditText) form.findViewById(R.id.edt_last_name)).setText(last);
        ((EditText) form.findViewById(R.id.edt_phone_number)).setText(phone);
        // The e-mail field is left empty, and the next test shows the form accepts that; only a
        // malformed address is refused.
        form.findViewById(R.id.dialog_btn_refer).performClick();
    }

    @Test
    public void eachTypedFriendIsReferredAloneAndTheListAfterTheFormIsClosed() {
        DashboardActivity dashboard = TestServer.signIn();
        View screen = openReferral(dashboard);
        screen.findViewById(R.id.iv_add_icon).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        referTyped(form, "Fay", "Li", "12ab");
        // The invalid number only raises an alert, and the form stays open for the next entries.
        assertEquals("12ab is not a phone number.", TestServer.awaitAlert());
        referTyped(form, "Gus", "Hale", "555-0177");
        // Each valid typed friend starts its own SMS holding only that number, without the form
        // closing.
        assertEquals("sms:;555-0177", shadowOf(dashboard).getNextStartedActivity().getDataString());
        referTyped(form, "Hal", "Ide", "555-0166");
        assertEquals("sms:;555-0166", shadowOf(dashboard).getNextStartedActivity().getDataString());

        // Closing the form with back returns to the list; the later refer sends only the chosen
        // contact, with no typed friend carried over.
        form.onBackPressed();
        choose(screen, "Cy Park");
        screen.findViewById(R.id.btn_refer).performClick();
        assertEquals("sms:;555-0101", shadowOf(dashboard).getNextStartedActivity().getDataString());
        JsonArray referrals = server.store().list("referrals");
        TestServer.await(() -> referrals.size() == 3);
        // The three referrals are compared as a set, so the order in which the server stored them
        // does not matter.
        Set<String> names = new HashSet<>();
        referrals.forEach(r -> names.add(r.getAsJsonObject().get("NAME").getAsString()));
        assertEquals(new HashSet<>(Arrays.asList("Gus Hale", "Hal Ide", "Cy Park")), names);
    }

    @Test
    public void guestPassesGoToTheChosenFriendsOneAfterTheOther() {
        DashboardActivity dashboard = TestServer.signIn();
        View screen = openGuestPass(dashboard);
        choose(screen, "Cy Park", "Di Moss");
        screen.findViewById(R.id.btn_refer).performClick();

        String text = "Ann Lee sends you a guest pass: one free class at Downtown this month. Show this message at the front desk.";
        // Each pass is started for a result with a single number and no leading semicolon; the
        // next pass starts only after the previous SMS activity reports RESULT_OK.
        Intent first = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals("sms:555-0101", first.getDataString());
        assertEquals(text, first.getStringExtra("sms_body"));
        shadowOf(dashboard).receiveResult(first, Activity.RESULT_OK, null);
        Intent second = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals("sms:555-0102", second.getDataString());
        assertEquals(text, second.getStringExtra("sms_body"));

        JsonArray passes = server.store().list("guestpasses");
        TestServer.await(() -> passes.size() == 2);
        assertEquals("Di Moss", passes.get(1).getAsJsonObject().get("NAME").getAsString());
        // The sent-and-left counter updates after both passes: 2 sent and 0 left means this
        // account had two passes this month.
        assertEquals("You have sent 2 guest passes, 0 left this month.",
                ((TextView) screen.findViewById(R.id.tv_you_have_sent_guest)).getText().toString());
    }

    @Test
    public void guestPassesGoOnWhenTheScreenIsRecreatedMeanwhile() {
        DashboardActivity dashboard = TestServer.signIn();
        View screen = openGuestPass(dashboard);
        choose(screen, "Cy Park", "Di Moss");
        screen.findViewById(R.id.btn_refer).performClick();
        // Keeps the request code so the result can be delivered to the recreated activity.
        ShadowActivity.IntentForResult first = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals("sms:555-0101", first.intent.getDataString());

        // the device turns while the member is in the SMS app
        dashboard.recreate();
        // Lets the recreation finish, since recreate replaces the activity instance.
        TestServer.await(() -> true);
        // The new instance is taken from the shadow's ActivityController field by reflection,
        // because the old reference still points to the destroyed activity.
        DashboardActivity recreated = (DashboardActivity) ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(dashboard), "controller")).get();
        // Delivering the first pass's result to the new instance must still send the second pass,
        // so the queue of chosen friends survives recreation.
        shadowOf(recreated).callOnActivityResult(first.requestCode, Activity.RESULT_OK, null);
        assertEquals("sms:555-0102", shadowOf(recreated).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void guestPassesNeedAFriendAPhoneNumberAndPassesLeft() {
        // Signs in as a second account, which the alerts below show has 1 guest pass left.
        DashboardActivity dashboard = TestServer.signIn("bo@example.com", "burn5678");
        View screen = openGuestPass(dashboard);
        View send = screen.findViewById(R.id.btn_refer);
        assertEquals("Please choose a friend first.", tapAndAlert(send));
        // Choosing only Ed Wu gives the number "12ab", which fails the phone check before any
        // limit check.
        choose(screen, "Ed Wu");
        assertEquals("12ab is not a phone number.", tapAndAlert(send));
        // Tapping Ed Wu again unchooses it, leaving Cy Park and Di Moss; two friends with 1 pass
        // left gives the limit alert, and nothing is stored.
        choose(screen, "Ed Wu", "Cy Park", "Di Moss");
        assertEquals("You have only 1 guest passes left this month.", tapAndAlert(send));
        assertEquals(0, server.store().list("guestpasses").size());

        // Unchoosing Di Moss leaves only Cy Park, so exactly one pass is sent, to 555-0101.
        choose(screen, "Di Moss");
        send.performClick();
        assertEquals("sms:555-0101", shadowOf(dashboard).getNextStartedActivityForResult().intent.getDataString());
        TestServer.await(() -> server.store().list("guestpasses").size() == 1);
        // After the last pass the send button stops accepting clicks, and the counter reads 1 sent
        // and 0 left.
        assertFalse(send.isClickable());
        assertEquals("You have sent 1 guest passes, 0 left this month.",
                ((TextView) screen.findViewById(R.id.tv_you_have_sent_guest)).getText().toString());
    }
}
