/*
 * Robolectric tests of the settings screen opened from the dashboard's side menu, run against a
 * stub API server whose store each test edits and reads directly. The helpers open settings and
 * wait for its flag read, tap views and then idle the main looper, and wait until no progress
 * dialog is showing. A flag's state is read from which drawable its icon was built from. The tests
 * cover the opt-out and reminder flags written to the stored device record, a refused update and a
 * failed read, the privacy policy text, the rate-app intent and the feedback dialog.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.ConfigurationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * The stub server; its store lists ("devices", "members", "feedback") are seeded before a step
     * and checked after it.
     */
    private ApiServer server;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The signed-in dashboard is the activity every helper looks its views up in.
        dashboard = TestServer.signIn();
    }

    /** Opens settings from the side menu and waits for the device's flags. */
    private View openSettings() {
        // Menu items are matched by label, so every child of this layout must be a TextView or the
        // cast throws.
        LinearLayout items = dashboard.findViewById(R.id.ll_menu_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // The loop has no break, so every item labelled "Settings" gets clicked.
            if (((TextView) items.getChildAt(i)).getText().toString().equals("Settings")) items.getChildAt(i).performClick();
        }
        // Idling runs the posted fragment transaction, so the settings fragment exists and has
        // started its flag request before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        awaitRequest();
        // Found by tag, so a second call after reopening returns the new fragment's view, as the
        // first test checks.
        return dashboard.getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG).getView();
    }

    /** A tap; the bindings' debouncer takes taps again once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passes when the latest alert dialog is not a ProgressDialog or is hidden; with no dialog at
     * all, instanceof is false and the first clause already passes.
     */
    private static void awaitRequest() {
        TestServer.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Any drawable other than the green or red icon fails the test rather than counting as off;
     * green means on.
     */
    private static boolean isOn(View settings, int id) {
        int res = shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
        assertTrue(res == R.drawable.green_icon || res == R.drawable.red_icon);
        return res == R.drawable.green_icon;
    }

    /** Ann's device as the server already holds it, with these two flags. */
    private void storeDevice(boolean optOut, boolean reminders) {
        JsonObject stored = new JsonObject();
        stored.addProperty("PROFILEID", "501");
        stored.addProperty("MOBILEDEVICEID", "");
        stored.addProperty("OPTOUT", optOut);
        stored.addProperty("RECEIVEAUTONOTIFICATIONS", reminders);
        server.store().list("devices").add(stored);
    }

    private JsonObject device() {
        JsonArray devices = server.store().list("devices");
        // Null when no device has been stored yet, as in tests that start without seeding.
        return devices.size() == 0 ? null : devices.get(0).getAsJsonObject();
    }

    @Test
    public void aToggledFlagIsStoredAndShownAgainWhenSettingsReopen() {
        // With no stored device the opt-out icon starts red; one tap stores OPTOUT true and turns
        // it green.
        View settings = openSettings();
        assertFalse(isOn(settings, R.id.sw_notification_action));
        click(settings.findViewById(R.id.sw_notification_action));
        awaitRequest();
        assertTrue(device().get("OPTOUT").getAsBoolean());
        assertTrue(isOn(settings, R.id.sw_notification_action));

        // Reopening builds a fresh view, which must read both flags back from the server: opt-out
        // on, reminders still off.
        View reopened = openSettings();
        assertTrue(reopened != settings);
        assertTrue(isOn(reopened, R.id.sw_notification_action));
        assertFalse(isOn(reopened, R.id.sw_reminder_action));
    }

    @Test
    public void eachToggleKeepsTheOtherFlag() {
        // Seeded as opt-out on, reminders off; the rows (sw_reminder, sw_notification) are tapped
        // here, not their icons, and each tap must send the other flag unchanged.
        storeDevice(true, false);
        View settings = openSettings();
        assertTrue(isOn(settings, R.id.sw_notification_action));

        click(settings.findViewById(R.id.sw_reminder));
        awaitRequest();
        assertTrue(device().get("OPTOUT").getAsBoolean());
        assertTrue(device().get("RECEIVEAUTONOTIFICATIONS").getAsBoolean());
        assertTrue(isOn(settings, R.id.sw_reminder_action));

        click(settings.findViewById(R.id.sw_notification));
        awaitRequest();
        // The second tap clears OPTOUT while RECEIVEAUTONOTIFICATIONS stays true from the first
        // tap.
        assertFalse(device().get("OPTOUT").getAsBoolean());
        assertTrue(device().get("RECEIVEAUTONOTIFICATIONS").getAsBoolean());
        assertFalse(isOn(settings, R.id.sw_notification_action));
        assertTrue(isOn(settings, R.id.sw_reminder_action));
    }

    @Test
    public void aRefusedUpdateLeavesBothIcons() {
        View settings = openSettings();
        // With member 501 gone, the server refuses the update, and neither icon may turn green.
        server.store().list("members").remove(server.store().member("501"));
        click(settings.findViewById(R.id.sw_notification_action));
        awaitRequest();
        assertFalse(isOn(settings, R.id.sw_notification_action));
        assertFalse(isOn(settings, R.id.sw_reminder_action));
    }

    @Test
    public void aTapAfterAFailedReadKeepsTheOtherStoredFlag() {
        storeDevice(false, true);
        JsonObject ann = server.store().member("501");
        // The member is missing only while settings read the flags, so that read fails; re-adding
        // it lets the later taps' updates succeed.
        server.store().list("members").remove(ann);
        View settings = openSettings();
        server.store().list("members").add(ann);
        click(settings.findViewById(R.id.sw_notification));
        awaitRequest();
        // Even after the failed read, the tap must keep the stored reminder flag true rather than
        // sending it as off.
        assertTrue(device().get("RECEIVEAUTONOTIFICATIONS").getAsBoolean());
        assertTrue(isOn(settings, R.id.sw_reminder_action));
        click(settings.findViewById(R.id.sw_notification));
        awaitRequest();
        // After two taps OPTOUT is true, and reminders have stayed true throughout.
        assertTrue(device().get("OPTOUT").getAsBoolean());
        assertTrue(device().get("RECEIVEAUTONOTIFICATIONS").getAsBoolean());
    }

    @Test
    public void privacyPolicyWithoutAStudioAddressKeepsItsOwn() {
        // With no facility email configured, the policy must fall back to its own default contact
        // address.
        ConfigurationUtils.getConfig(dashboard).setFACILITYEMAIL(null);
        click(openSettings().findViewById(R.id.tv_privacy_policy));
        String policy = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The policy text is the assert message, so a failure prints what was shown.
        assertTrue(policy, policy.startsWith("Privacy policy") && policy.contains("privacy@zalbemex.io"));
    }

    @Test
    public void privacyPolicyNamesTheAppAndTheStudiosAddress() {
        View settings = openSettings();
        click(settings.findViewById(R.id.tv_privacy_policy));
        String policy = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(policy, policy.startsWith("Privacy policy") && policy.contains("Burn keeps your profile"));
        // With the facility email set, the policy shows the studio's address and none of the
        // default one.
        assertTrue(policy, policy.contains("privacy@burnstudio.example") && !policy.contains("zalbemex"));

        click(settings.findViewById(R.id.tv_rate_app));
        // Rating opens an ACTION_VIEW intent whose data carries "id=" and the app's package name.
        Intent rate = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().contains("id=" + dashboard.getPackageName()));
    }

    @Test
    public void feedbackIsSentOnlyWithAComment() {
        View settings = openSettings();
        click(settings.findViewById(R.id.tv_feedback));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "Not now" must close the dialog without sending anything.
        dialog.findViewById(R.id.btn_feedback_not_now).performClick();
        assertFalse(dialog.isShowing());

        click(settings.findViewById(R.id.tv_feedback));
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        // A rating of 4 with an empty comment is refused with an alert, and nothing reaches the
        // "feedback" list.
        dialog.findViewById(R.id.btn_send_feedback).performClick();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please let us know your thoughts.", shadowOf(refusal).getMessage().toString());
        refusal.dismiss();
        assertEquals(0, server.store().list("feedback").size());

        ((EditText) dialog.findViewById(R.id.edt_feedback_comment)).setText("  More evening rides  ");
        // The same dialog sends again, now with a comment padded by spaces.
        dialog.findViewById(R.id.btn_send_feedback).performClick();
        awaitRequest();
        assertFalse(dialog.isShowing());
        JsonObject feedback = server.store().list("feedback").get(0).getAsJsonObject();
        assertEquals("FEEDBACK", feedback.get("TYPE").getAsString());
        assertEquals("501", feedback.get("PROFILEID").getAsString());
        assertEquals(4.0, feedback.get("RATING").getAsDouble(), 0);
        // The stored comment is trimmed: "  More evening rides  " becomes "More evening rides";
        // the rating 4 is stored as 4.0.
        assertEquals("More evening rides", feedback.get("COMMENT").getAsString());
    }
}
