/*
 * Robolectric tests that drive the account details screen of a signed-in dashboard against the
 * stub API server. They check both the views shown and the member record in the server's store, so
 * each edit, password change, card update or account deletion is proven to reach the server, or to
 * be refused with its message and leave the store unchanged. Helpers open the screen from the side
 * menu, find fragments by tag, type into fields and confirm password dialogs. The await helpers
 * poll through TestServer.await so that assertions run only once requests have finished. The
 * dashboard field is set by each sign-in and read by screen, awaitSplash and refuseEach, so a test
 * must sign in before it uses them.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.SplashActivity;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailsFragmentTest {
    /**
     * Stub server from setUp; tests change its store before signing in to shape the member data
     * the app reads, and read the store afterwards to check what was saved.
     */
    private ApiServer server;
    /**
     * Set by openAccount or by a direct sign-in, and must be set before any helper that reads it
     * is called.
     */
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** Signs in and opens account details from the side menu, once its profile and cards are read. */
    private View openAccount() {
        dashboard = TestServer.signIn();
        ViewGroup menu = dashboard.findViewById(R.id.ll_menu_items);
        // Every child of the menu is cast to TextView, and each row whose text is exactly Account
        // details is clicked; the loop goes on after a match.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals("Account details")) menu.getChildAt(i).performClick();
        }
        return awaitAccount();
    }

    private View awaitAccount() {
        // The middle test reads as (add-card link not visible) == (card panel visible), so it
        // holds when exactly one of the two is visible; for example, after a card is saved the
        // link is GONE and the panel VISIBLE, giving true == true, which shows the cards have been
        // read.
        TestServer.await(() -> screen(AccountDetailsFragment.TAG) != null
                && screen(AccountDetailsFragment.TAG).findViewById(R.id.tv_add_card).getVisibility() != View.VISIBLE
                        == (screen(AccountDetailsFragment.TAG).findViewById(R.id.lly_card_info).getVisibility() == View.VISIBLE)
                && screen(AccountDetailsFragment.TAG).isShown());
        return screen(AccountDetailsFragment.TAG);
    }

    private View screen(String tag) {
        Fragment fragment = dashboard.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has the tag, and also while the fragment has no view yet, so await
        // conditions can test for null instead of throwing.
        return fragment == null ? null : fragment.getView();
    }

    private View open(View account, int row, String tag) {
        account.findViewById(row).performClick();
        // Runs the main looper's queued work, so the fragment transaction started by the click is
        // done before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return screen(tag);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the password into the open dialog and presses its button. */
    private static void confirm(int field, int button, String password) {
        // Takes the most recently shown dialog, so it must be called right after the click that
        // opens the password dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(password);
        dialog.findViewById(button).performClick();
    }

    /** Once no request is running, the message of the last message dialog shown. */
    private static String awaitMessage() {
        // ProgressDialog extends AlertDialog, so the extra instanceof test is needed to wait for a
        // message alert rather than the spinner of a running request.
        TestServer.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing())
                && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()));
        AlertDialog last = null;
        // The shown list also holds dialogs shown earlier in the test; the loop keeps the last
        // message alert among them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) last = (AlertDialog) dialog;
        }
        // Dismissing it means the next awaitMessage call cannot be satisfied by this same dialog,
        // since its condition needs a showing alert.
        last.dismiss();
        return shadowOf(last).getMessage().toString();
    }

    private String awaitSplash() {
        // A one-element array lets the lambda hand out the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Polled until an activity start is recorded; each call takes the next recorded start from
        // the queue.
        TestServer.await(() -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void accountDetailsShowTheMembersProfileAndChangeItsHomeLocation() {
        View account = openAccount();
        assertEquals("ANN LEE", text(account, R.id.tv_personal_name));
        assertEquals("ann@example.com", text(account, R.id.tv_personal_email));
        assertEquals("5550100", text(account, R.id.tv_personal_mobile));
        assertEquals("Downtown", text(account, R.id.edt_profile_home_location));
        assertEquals("05/12/1990", text(account, R.id.tv_date_of_birth_value));
        assertEquals("140lbs", text(account, R.id.tv_weight_value));
        // A member with no stored cards gets the add-card link.
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_add_card).getVisibility());
        // The delete link stays hidden under the default configuration; the deletion test sets
        // GDPROPTIN first to show it.
        assertEquals(View.GONE, account.findViewById(R.id.tv_delete_account).getVisibility());

        account.findViewById(R.id.edt_profile_home_location).performClick();
        // Picks the item at index 1 of the location list, which the following checks show is
        // Riverside with id 12.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Your details have been updated.", awaitMessage());
        assertEquals("Riverside", text(account, R.id.edt_profile_home_location));
        // The server's profile now holds the chosen location's id, not only the shown name.
        assertEquals("12", server.store().member("501").getAsJsonObject("profile").get("PRIMARYLOCATIONID").getAsString());

        // Buy now lists the new location's packages.
        TestServer.tapFooterTab(dashboard, R.string.menu_buy);
        // Row 0 of the buy list is a header, so more than one child means at least one package row
        // has been bound.
        TestServer.await(() -> screen(BuyDetailsFragment.TAG) != null
                && ((RecyclerView) screen(BuyDetailsFragment.TAG).findViewById(R.id.recycle_bye)).getChildCount() > 1);
        assertEquals("Riverside intro week", text(((RecyclerView) screen(BuyDetailsFragment.TAG).findViewById(R.id.recycle_bye)).getChildAt(1), R.id.tv_name));
    }

    @Test
    public void personalAndAdditionalInformationAreSavedAndReadBack() {
        View personal = open(openAccount(), R.id.rl_personal_info_layout, PersonalInformationFragment.TAG);
        assertEquals("1 Main St", text(personal, R.id.et_address_one));
        type(personal, R.id.et_first_name, "Annie");
        type(personal, R.id.et_phone_number, "555 0199");
        type(personal, R.id.et_address_one, "12 Oak Ave");
        type(personal, R.id.et_zipcode, "62704");
        personal.findViewById(R.id.btn_update).performClick();
        // Saving personal information asks for the password in a dialog before anything is sent.
        confirm(R.id.edt_user_password, R.id.btn_submit, TestServer.PASSWORD);
        assertEquals("Your details have been updated.", awaitMessage());
        View account = awaitAccount();
        assertEquals("555 0199", text(account, R.id.tv_personal_mobile));
        // Only address one and the zip code were typed, so Springfield, IL and US come from the
        // stored profile, joined after the street.
        assertEquals("12 Oak Ave Springfield, IL 62704 US", text(account, R.id.tv_personal_address));

        View additional = open(account, R.id.rl_additional_info_layout, AdditionalInformationFragment.TAG);
        assertEquals("1990-05-12", text(additional, R.id.edt_select_bday));
        type(additional, R.id.edt_select_weight, "150");
        type(additional, R.id.edt_emergency_name, "Sam");
        type(additional, R.id.edt_emergency_phone_number, "5550142");
        additional.findViewById(R.id.btn_update).performClick();
        // Additional information saves without a password dialog, unlike personal information.
        assertEquals("Your details have been updated.", awaitMessage());
        account = awaitAccount();
        assertEquals("150lbs", text(account, R.id.tv_weight_value));
        assertEquals("Sam 5550142", text(account, R.id.tv_emergency_contact_value));
        JsonObject stored = server.store().member("501").getAsJsonObject("profile");
        assertEquals("555 0199", stored.get("MOBILEPHONE").getAsString());
        // GENDER was not on the edited screen and still reads F, so the save kept the stored
        // fields it was not given.
        assertEquals("F", stored.get("GENDER").getAsString());
        // Home greets the member by the new name.
        TestServer.tapFooterTab(dashboard, R.string.menu_home);
        // The greeting is upper-cased and uses the newly saved first name.
        TestServer.await(() -> screen(HomeFragment.TAG) != null && text(screen(HomeFragment.TAG), R.id.tv_user_name).equals("HELLO, ANNIE!"));
    }

    @Test
    public void aMissingFirstNameOrMobileIsLeftOutAndAMobileAddedLaterShows() {
        // The store is edited before sign-in, so the app reads a profile with no FIRSTNAME key and
        // an empty mobile number.
        JsonObject profile = server.store().member("501").getAsJsonObject("profile");
        profile.remove("FIRSTNAME");
        profile.addProperty("MOBILEPHONE", "");
        View account = openAccount();
        // Only the last name is shown, with no placeholder word for the missing first name.
        assertEquals("LEE", text(account, R.id.tv_personal_name));
        // An empty mobile hides its row instead of showing a blank line.
        assertEquals(View.GONE, account.findViewById(R.id.tv_personal_mobile).getVisibility());

        View personal = open(account, R.id.rl_personal_info_layout, PersonalInformationFragment.TAG);
        type(personal, R.id.et_phone_number, "555 0199");
        personal.findViewById(R.id.btn_update).performClick();
        confirm(R.id.edt_user_password, R.id.btn_submit, TestServer.PASSWORD);
        assertEquals("Your details have been updated.", awaitMessage());
        account = awaitAccount();
        assertEquals("555 0199", text(account, R.id.tv_personal_mobile));
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_personal_mobile).getVisibility());
    }

    @Test
    public void aClearedWeightIsSavedAsNoWeight() {
        View additional = open(openAccount(), R.id.rl_additional_info_layout, AdditionalInformationFragment.TAG);
        type(additional, R.id.edt_select_weight, "");
        additional.findViewById(R.id.btn_update).performClick();
        assertEquals("Your details have been updated.", awaitMessage());
        // An emptied weight field reaches the store as 0.
        assertEquals(0, server.store().member("501").getAsJsonObject("profile").get("WEIGHT").getAsInt());
    }

    @Test
    public void aWindowThatAPageScriptOpensGoesToItsAddress() {
        dashboard = TestServer.signIn();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.WEB_VIEW_URL, server.url() + "/MemberPortal/MyProfile?profileID=501");
        bundle.putString(Constants.WEB_VIEW_TITLE, "Agreements");
        // The web page screen is opened directly with a bundle, without going through any menu.
        Utility.navigateDashBoardFragment(new WebViewFragment(), WebViewFragment.TAG, bundle, dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = screen(WebViewFragment.TAG).findViewById(R.id.web_view);
        // A script's window.open has no link under the finger.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        // WebViewTransport is an inner class of WebView, so it is built from the page instance;
        // the app's chrome client puts its new window into it.
        WebView.WebViewTransport transport = page.new WebViewTransport();
        // True means the chrome client accepted the new window request.
        assertTrue(shadowOf(page).getWebChromeClient().onCreateWindow(page, false, false,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        WebView window = transport.getWebView();
        // The URL loaded in the new window is expected to be handed on as the data of a started
        // activity.
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://example.com/agreement.html");
        assertEquals("https://example.com/agreement.html", shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void deletingTheAccountSignsOutAndTheLoginIsThenRefused() {
        // GDPROPTIN in the configuration is what makes the delete link visible in this test.
        server.store().configuration().addProperty("GDPROPTIN", true);
        View account = openAccount();
        account.findViewById(R.id.tv_delete_account).performClick();
        confirm(R.id.password, R.id.btn_ok, "wrong");
        // A wrong password leaves the member in place and shows the refusal message.
        assertEquals("Your account could not be deleted. Please check your password and try again.", awaitMessage());

        account.findViewById(R.id.tv_delete_account).performClick();
        confirm(R.id.password, R.id.btn_ok, TestServer.PASSWORD);
        assertEquals(SplashActivity.class.getName(), awaitSplash());
        // The store no longer holds any member with this user name.
        assertNull(server.store().memberByUserName(TestServer.USER));

        // A fresh splash screen shows that the old credentials are now refused.
        AppCompatActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.await(() -> splash.findViewById(R.id.ll_sign_in).isShown());
        ((EditText) splash.findViewById(R.id.edt_user_name)).setText(TestServer.USER);
        ((EditText) splash.findViewById(R.id.edt_password)).setText(TestServer.PASSWORD);
        splash.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("The credentials entered do not match.", awaitMessage());
    }

    @Test
    public void eachBadPersonalOrAdditionalFieldIsRefusedWithItsMessage() {
        View account = openAccount();
        View personal = open(account, R.id.rl_personal_info_layout, PersonalInformationFragment.TAG);
        // Each row holds the resource name of a field, the bad text and the expected message;
        // refuseEach resolves the name to an id at run time.
        String[][] personalCases = {
                {"et_email", "ann@", "Please enter a valid e-mail"},
                {"et_email", "", "Please enter your e-mail"},
                {"et_phone_number", "", "Please enter your phone number"},
                {"et_phone_number", "55x0100", "Please enter a valid phone number"},
                {"et_zipcode", "6270!", "Please enter a valid zip code"},
        };
        refuseEach(personal, personalCases);
        // Good fields with a wrong password: its message, and nothing is saved.
        type(personal, R.id.et_first_name, "Annie");
        personal.findViewById(R.id.btn_update).performClick();
        // The fields are valid here, so only the wrong password can cause the refusal.
        confirm(R.id.edt_user_password, R.id.btn_submit, "not-my-password");
        assertEquals("The password does not match your account.", awaitMessage());
        // FIRSTNAME is unchanged, so a refused password blocks the whole save.
        assertEquals("Ann", server.store().member("501").getAsJsonObject("profile").get("FIRSTNAME").getAsString());
        // Goes back to the account screen so the additional information row can be opened from it.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View additional = open(awaitAccount(), R.id.rl_additional_info_layout, AdditionalInformationFragment.TAG);
        String[][] additionalCases = {
                {"edt_select_weight", "1500", "Please enter a valid weight"},
                {"edt_emergency_phone_number", "call me", "Please enter a valid phone number"},
        };
        refuseEach(additional, additionalCases);
        // WEIGHT still reads 140, so none of the refused additional cases reached the server.
        assertEquals("140", server.store().member("501").getAsJsonObject("profile").get("WEIGHT").getAsString());
    }

    /** Each case: a field given bad text is named in the dialog, its error set; the good text is put back. */
    private void refuseEach(View screen, String[][] cases) {
        for (String[] c : cases) {
            // Looks the id up by resource name in the app's package, so the cases can name fields
            // as plain strings.
            EditText field = screen.findViewById(dashboard.getResources().getIdentifier(c[0], "id", dashboard.getPackageName()));
            // The current text is kept and put back after the case, so each later case fails only
            // on its own field.
            String good = field.getText().toString();
            field.setText(c[1]);
            screen.findViewById(R.id.btn_update).performClick();
            // The field name is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[2], awaitMessage());
            // getError returns a CharSequence; String.valueOf turns a missing error into the text
            // null, which fails the comparison.
            assertEquals(c[2], String.valueOf(field.getError()));
            field.setText(good);
        }
    }

    @Test
    public void aLocationBoundMemberIsAskedToLogOutToChangeLocation() {
        // SHOWMEMBERSLOCATIONSPECIFIC makes the location field open the log-out prompt instead of
        // the location list.
        server.store().configuration().addProperty("SHOWMEMBERSLOCATIONSPECIFIC", true);
        View account = openAccount();
        account.findViewById(R.id.edt_profile_home_location).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your membership belongs to one location. Log out to change your location?",
                ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString());
        dialog.findViewById(R.id.btn_yes_log_out).performClick();
        // Choosing to log out starts the splash activity.
        assertEquals(SplashActivity.class.getName(), awaitSplash());
    }
    private void changePassword(View account, String current, String password, String confirmation) {
        // Opens the change password screen again on each call, from the account screen that is
        // passed in.
        View screen = open(account, R.id.tv_change_password, ChangePasswordFragment.TAG);
        type(screen, R.id.et_current_password, current);
        type(screen, R.id.et_new_password, password);
        type(screen, R.id.et_confirm_password, confirmation);
        screen.findViewById(R.id.btn_update).performClick();
    }

    @Test
    public void thePasswordIsChangedAndTheOldOneIsThenRefused() {
        View account = openAccount();
        changePassword(account, TestServer.PASSWORD, "burn9999x", "burn9999x");
        assertEquals("Your details have been updated.", awaitMessage());
        // The store holds the new password, read by user name rather than by profile id.
        assertEquals("burn9999x", server.store().memberByUserName(TestServer.USER).get("password").getAsString());

        // The original password is now the wrong current password, so the change is refused and
        // the stored one stays the same.
        changePassword(awaitAccount(), TestServer.PASSWORD, "burn7777x", "burn7777x");
        assertEquals("Your current password is not correct", awaitMessage());
        assertEquals("burn9999x", server.store().memberByUserName(TestServer.USER).get("password").getAsString());
    }

    @Test
    public void eachPasswordRuleIsRefusedWithItsMessage() {
        View account = openAccount();
        String[][] cases = {
                {"", "burn9999x", "burn9999x", "Please enter your current password"},
                {TestServer.PASSWORD, "", "", "Please enter a new password"},
                {TestServer.PASSWORD, "burn9x", "burn9x", "The new password must have at least 8 characters"},
                {TestServer.PASSWORD, "burnburnx", "burnburnx", "The new password must have at least one digit and one letter"},
                {TestServer.PASSWORD, "99999999", "99999999", "The new password must have at least one digit and one letter"},
                {TestServer.PASSWORD, "burn9999x", "burn9999y", "The new password and its confirmation do not match"},
        };
        for (String[] c : cases) {
            changePassword(account, c[0], c[1], c[2]);
            // The new password text is the assertion message, so a failure names its case.
            assertEquals(c[1], c[3], awaitMessage());
            // Backs out to the account screen and runs queued work, so the next changePassword
            // opens a fresh screen.
            dashboard.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No refused case changed the stored password.
        assertEquals(TestServer.PASSWORD, server.store().memberByUserName(TestServer.USER).get("password").getAsString());
    }

    /** Fills the card screen and submits it, confirming with the password when it asks. */
    private void submitCard(View card, String number, String month, String year, String password) {
        type(card, R.id.edt_card_number, number);
        type(card, R.id.edt_card_holders_name, "Ann Lee");
        type(card, R.id.edt_expiration_month, month);
        type(card, R.id.edt_expiration_year, year);
        type(card, R.id.edt_billing_address_one, "1 Main St");
        type(card, R.id.edt_city, "Springfield");
        type(card, R.id.edt_state, "Illinois");
        type(card, R.id.edt_zipcode, "62701");
        type(card, R.id.edt_country, "United States");
        card.findViewById(R.id.btn_submit).performClick();
        // A null password skips the dialog, for cases that are refused before it appears.
        if (password != null) confirm(R.id.edt_user_password, R.id.btn_submit, password);
    }

    @Test
    public void aCardIsSavedAndAccountDetailsShowIt() {
        View account = openAccount();
        // Two years past the current year, so the card is never expired whenever the test runs.
        String year = String.valueOf(java.time.Year.now().getValue() + 2);
        submitCard(open(account, R.id.tv_add_card, UpdateCreditCardFragment.TAG), "4111 1111 1111 1111", "09", year, TestServer.PASSWORD);
        // Waits until the account screen shows the last four digits of the saved card.
        TestServer.await(() -> text(account, R.id.tv_ending).equals("Card ending in 1111"));
        assertEquals("Expires 09/" + year, text(account, R.id.tv_expires));
        assertEquals("\uf1f0", text(account, R.id.tv_card_icon));
        // Once a card is stored, the add-card link is hidden.
        assertEquals(View.GONE, account.findViewById(R.id.tv_add_card).getVisibility());

        View card = open(account, R.id.tv_creditcard_edit, UpdateCreditCardFragment.TAG);
        // The edit screen shows the stored card masked, with only the last four digits.
        assertEquals("************1111", text(card, R.id.edt_card_number));
        // The masked number is sent back with month 11, so the edit keeps the card and only the
        // expiry changes.
        submitCard(card, "************1111", "11", year, TestServer.PASSWORD);
        TestServer.await(() -> text(account, R.id.tv_expires).equals("Expires 11/" + year));
    }

    @Test
    public void cardEditsStayWhenTheScreenPausesAndResumes() {
        JsonObject stored = new JsonObject();
        stored.addProperty("CARDTYPE", "Visa");
        stored.addProperty("LASTFOUR", "1111");
        stored.addProperty("EXPMONTH", "09");
        stored.addProperty("EXPYEAR", String.valueOf(java.time.Year.now().getValue() + 2));
        stored.addProperty("CARDHOLDER", "Ann Lee");
        JsonArray cards = new JsonArray();
        cards.add(stored);
        // A card is put in the store before sign-in, so the edit link exists without adding one.
        server.store().member("501").add("cards", cards);
        View card = open(openAccount(), R.id.tv_creditcard_edit, UpdateCreditCardFragment.TAG);
        type(card, R.id.edt_card_holders_name, "Ann B. Lee");
        FragmentManager fragments = dashboard.getSupportFragmentManager();
        Fragment screen = fragments.findFragmentByTag(UpdateCreditCardFragment.TAG);
        // Lowering the maximum state to STARTED pauses the fragment, and raising it to RESUMED
        // resumes it, while the screen stays open.
        fragments.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow();
        fragments.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow();
        // The name typed before the pause is still in the field after the resume.
        assertEquals("Ann B. Lee", text(card, R.id.edt_card_holders_name));
    }

    @Test
    public void badCardsAndAWrongPasswordAreRefusedWithTheirMessages() {
        View card = open(openAccount(), R.id.tv_add_card, UpdateCreditCardFragment.TAG);
        String year = String.valueOf(java.time.Year.now().getValue() + 2);
        // An empty number is refused before any password dialog, hence the null password.
        submitCard(card, "", "09", year, null);
        assertEquals("Please enter card number", awaitMessage());
        submitCard(card, "4111 1111 1111 1112", "09", year, TestServer.PASSWORD);
        assertEquals("The card number is not valid.", awaitMessage());
        // 01/2020 lies in the past, so the card is refused as expired.
        submitCard(card, "4111 1111 1111 1111", "01", "2020", TestServer.PASSWORD);
        assertEquals("The card has expired.", awaitMessage());
        submitCard(card, "4111 1111 1111 1111", "09", year, "wrong");
        assertEquals("The password is not correct", awaitMessage());
        // No cards key was added, so none of the refused submissions stored a card.
        assertNull(server.store().member("501").get("cards"));
    }
}
