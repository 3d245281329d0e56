/*
 * Shows a monthly guest-pass screen: the pass limit comes from the primary location, and the count
 * of passes already sent comes from a comma-separated MOBILE_NUMBERS preference that is cleared
 * when the stored month differs from the current one. onCreate loads the config, reads the counts
 * and requests the message body from the server. onCreateView then shows either a permission
 * notice or a searchable list of device contacts, with a numbered header and a segmented progress
 * row. Tapping the refer button hands the selections to ReferFriendValidation, which returns
 * phone/message pairs; these are sent one at a time through the SMS app, and each return from that
 * app triggers the next. Counts, selections, the message body and the messages still to send live
 * in static fields shared across instances.
 */
package com.zalbemex.burn.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.ContactsListGuestadapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.ContactModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.SendGuestPassMessageModel;
import com.zalbemex.burn.parser.SendGuestPassMessageParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.ReferFriendValidation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * send guest pass screen
 */
public class SendGuestPassFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = SendGuestPassFragment.class.getName();
    /**
     * Selected phone numbers and names passed to validateAndReferPassesText; static, and replaced
     * with empty lists every time onCreateView runs, in both branches.
     */
    public static ArrayList<String> contactsarray;
    public static ArrayList<String> contactsarray_names;
    /**
     * Static counts used by the header text and progress row; passesCompleted is the number of
     * entries in the stored number list.
     */
    public static int passesCompleted = 0;
    public static int passLimit = 0;
    private DashboardActivity mParent;
    private View rootView;
    @BindView(R.id.rv_contacts)
    RecyclerView rv_contacts;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_no_contacts)
    TextView tv_no_contacts;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_guest_pass)
    TextView tv_guest_pass;
    @BindView(R.id.tv_send_a_guest_pass)
    TextView tv_send_a_guest_pass;
    @BindView(R.id.tv_you_have_sent_guest)
    TextView tv_you_have_sent_guest;
    @BindView(R.id.llNumber)
    LinearLayout llNumber;
    @BindView(R.id.tv_this_month)
    TextView tv_this_month;
    @BindView(R.id.lly_bg_main)
    LinearLayout lly_bg_main;
    @BindView(R.id.lly_bg_second)
    LinearLayout lly_bg_second;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;
    @BindView(R.id.img_contacts)
    ImageView img_contacts;

    public Button btn_refer;

    private ArrayList<ContactModel> list_saved_contacts;
    private ArrayList<ContactModel> list_device_contacts;
    private ContactsListGuestadapter adapter;

    // variables to maintain local for storing date

    private int storedMonth; // for local storage
    /**
     * Calendar month from 1 to 12, compared with the stored CURRENTMONTH to detect that a new
     * month has begun.
     */
    private int currentMonth; // current month
    private ConfigurationsModel configurationsModel;
    public static EditText edt_phone_number, edt_first_name, edt_last_name, edt_email;

    /**
     * Filled from the server response in onComplete; keeps its current value if the device is
     * offline or the response is unsuccessful.
     */
    public static String message_body = "";
    /**
     * FIFO queue of (phone number, message) pairs; sendNextGuestPassSms takes the head each time
     * until the queue is empty. Static like the counts, so a fragment recreated while the SMS app
     * is open goes on with it.
     */
    private static List<Pair<String, String>> remainingMessagesToSend;
    /**
     * Request code for the SMS compose activity; onActivityResult does not check it.
     */
    private static final int COMPOSE_SMS_REQUEST_CODE = 345;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a DashboardActivity, because the fragment hides that activity's menu
        // button and footer.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
        // The config must be loaded before validationsCalendar, because getGuestPassData reads its
        // locations.
        configurationsModel = ConfigurationUtils.getConfig(mParent);
        validationsCalendar();
        // The request runs asynchronously and message_body is set later in onComplete, so a send
        // made before the response arrives uses whatever body the static field already holds.
        getMessagefromApi();
    }

    /**
     * api for getting message body for send guest pass
     */
    private void getMessagefromApi() {
        // With no network no request is made and no notice is shown, so message_body stays
        // unchanged.
        if (Utility.isNetworkAvailable(mParent)) {
            SendGuestPassMessageParser parser = new SendGuestPassMessageParser();
            String url = APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(mParent) + "/guest-pass";
            Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait),
                    true, url, null, APIConstants.REQUEST_TYPE.GET, this, parser));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.send_guest_pass_fragment, container, false);
        // Looked up before binding so the button exists in both the permission-denied and
        // normal branches.
        btn_refer = rootView.findViewById(R.id.btn_refer);
        ButterKnife.bind(this, rootView);

        // Without contacts permission the list is hidden, the notice is shown and the button is
        // disabled; no progress row or numbered header is drawn in this branch.
        if (ActivityCompat.checkSelfPermission(mParent, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            edt_search.setVisibility(View.VISIBLE);
            rv_contacts.setVisibility(View.GONE);
            ll_layout.setVisibility(View.VISIBLE);
            tv_no_contacts.setVisibility(View.VISIBLE);
            tv_no_contacts.setText(R.string.guest_pass_contact_permission_denied);
            tv_no_contacts.setTypeface(Utility.getOswaldRegular(mParent));
            tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));
            tv_toolbar_title.setText(Utility.getResourcesString(mParent, R.string.str_send_guest_pass));
            btn_refer.setVisibility(View.VISIBLE);
            btn_refer.setEnabled(false);
            StyleUtilsKt.applyStyling(btn_refer);
            StyleUtilsKt.applyThemeColor(img_contacts);

            contactsarray = new ArrayList<>();
            contactsarray_names = new ArrayList<>();

            tv_send_a_guest_pass.setTextColor(StyleUtils.getThemeColor(mParent));
            tv_send_a_guest_pass.setTypeface(Utility.getOswaldRegular(mParent));
            tv_send.setText(Utility.getResourcesString(mParent, R.string.icon_send));
            tv_send.setTypeface(Utility.getThemeIcons(mParent));
            tv_send.setTextColor(StyleUtils.getThemeColor(mParent));

            tv_guest_pass.setText(Utility.getResourcesString(mParent, R.string.icon_guest_pass));
            tv_guest_pass.setTypeface(Utility.getThemeIcons(mParent));
            tv_guest_pass.setTextColor(StyleUtils.getThemeColor(mParent));

            // Example: a limit of 5 with 2 passes sent formats as 2 sent and 3 remaining.
            String guestMessage = String.format(getString(R.string.you_have_sent_guest), passesCompleted, (passLimit - passesCompleted));
            tv_you_have_sent_guest.setText(guestMessage);
            tv_you_have_sent_guest.setTypeface(Utility.getOswaldLight(mParent));
        } else {
            // Order matters: initUi resets the selection lists and attaches the search watcher,
            // setContactsToList builds the adapter that the watcher filters, and then the header
            // and progress rows are drawn from passLimit.
            initUi();
            setContactsToList();
            //added guest passes headers dynamic..
            guestPassDynamicTableView();
            displayProgressBarCutomBg();
        }
        return rootView;
    }

    /**
     * storing data for guest pass calendar
     */
    private void validationsCalendar() {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for December.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        storedMonth = PrefsHelper.getSharedPrefIntData(mParent, "CURRENTMONTH");
        passLimit = getGuestPassData();

        // When the month differs from CURRENTMONTH the stored number list is removed; CURRENTMONTH
        // itself is only rewritten in updateGuestPassData after a send.
        if (storedMonth != currentMonth) {
            Utility.removeUserPrefData(mParent, "MOBILE_NUMBERS");
        }
        passCompleted();
    }

    /**
     * get guest pass data
     *
     * @return guest pass limit of the primary location
     */
    private int getGuestPassData() {
        // The primary location's GUESTPASSLIMIT is used as the monthly maximum.
        return LocationUtils.getPrimaryLocation(mParent, configurationsModel.getLocationsModels()).getGUESTPASSLIMIT();
    }

    /**
     * guest pass display progress bar on view
     */
    private void displayProgressBarCutomBg() {
        // Clears earlier segments so that the call made after each send redraws the row instead of
        // appending to it.
        lly_bg_second.removeAllViews();
        // With two or fewer passes the row gets a fixed width of 450 and is centered, matching
        // guestPassDynamicTableView so the numbers sit above their segments.
        if (passLimit <= 2) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(450, LinearLayout.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.CENTER;
            lly_bg_second.setLayoutParams(param);
        }
        // One segment per pass, each with weight 1: the first uses the left drawable, the last the
        // right, and the others the center; with a limit of 1 only the left drawable is used.
        for (int k = 0; k < passLimit; k++) {
            LinearLayout segment =
                    (LinearLayout) mParent.getLayoutInflater().inflate(R.layout.layout_send_pass_row, null);
            ImageView segmentImage = segment.findViewById(R.id.iv_add);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param.weight = 1;
            segment.setLayoutParams(param);
            if (k == 0) {
                segmentImage.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.icon_send_pass_left));
            } else if (k == passLimit - 1) {
                segmentImage.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.icon_send_pass_right));
            } else {
                segmentImage.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.icon_send_pass_center));
            }

            // Every segment starts at forty-percent alpha; when no passes have been sent, all of
            // them stay that way.
            StyleUtilsKt.applyThemeColor(segmentImage, StyleUtils.FORTY_PERCENT_ALPHA);

            if (passesCompleted != 0) {
                // Fills the first passesCompleted segments: with a limit of 4 and 2 sent, k=0 and
                // k=1 get the plain theme color and k=2 and k=3 keep forty-percent alpha.
                if (passesCompleted >= k + 1) {
                    StyleUtilsKt.applyThemeColor(segmentImage);
                } else {
                    StyleUtilsKt.applyThemeColor(segmentImage, StyleUtils.FORTY_PERCENT_ALPHA);
                }
            }
            lly_bg_second.addView(segment);
        }
    }

    private void initUi() {
        Date date = new Date();
        // Full name of the current month, shown in tv_this_month.
        CharSequence monthName = DateFormat.format("MMMM", date.getTime());

        // Hides the host's menu button and footer while this screen is shown; onResume hides the
        // menu button again.
        mParent.img_menu_open.setVisibility(View.GONE);
        mParent.layout_dash_board_footer.setVisibility(View.GONE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));

        tv_send.setText(Utility.getResourcesString(mParent, R.string.icon_send));

        tv_guest_pass.setText(Utility.getResourcesString(mParent, R.string.icon_guest_pass));
        tv_guest_pass.setTypeface(Utility.getThemeIcons(mParent));
        tv_guest_pass.setTextColor(StyleUtils.getThemeColor(mParent));

        tv_send.setTypeface(Utility.getThemeIcons(mParent));
        tv_send.setTextColor(StyleUtils.getThemeColor(mParent));

        tv_send_a_guest_pass.setTextColor(StyleUtils.getThemeColor(mParent));

        String guestMessage = String.format(getString(R.string.you_have_sent_guest), passesCompleted, (passLimit - passesCompleted));
        tv_you_have_sent_guest.setText(guestMessage);

        tv_send_a_guest_pass.setTypeface(Utility.getOswaldRegular(mParent));
        tv_you_have_sent_guest.setTypeface(Utility.getOswaldLight(mParent));
        tv_this_month.setText(monthName);

        tv_this_month.setTypeface(Utility.getOswaldLight(mParent));
        tv_this_month.setTextColor(StyleUtils.getThemeColor(mParent));

        tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));

        tv_no_contacts.setVisibility(View.GONE);
        ll_layout.setVisibility(View.GONE);
        rv_contacts.setVisibility(View.VISIBLE);
        tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));
        tv_toolbar_title.setText(Utility.getResourcesString(mParent, R.string.str_send_guest_pass));

        contactsarray = new ArrayList<>();
        contactsarray_names = new ArrayList<>();

        edt_search.setTypeface(Utility.getOswaldLight(mParent));

        // If the limit is already reached, the button stops taking clicks before any contacts are
        // shown.
        updateActionButton();
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-blank trimmed query filters the adapter; a blank query restores the full
                // list.
                if (!Utility.isValueNullOrEmpty(s.toString().trim())) {

                    if (adapter != null) {
                        adapter.setFilter(s.toString().trim());
                    }

                } else {
                    // setContactsToList only ever sets list_saved_contacts to a new empty list, so
                    // the blank-query path restores list_device_contacts.
                    if (list_saved_contacts != null && list_saved_contacts.size() > 0) {

                        adapter.setFilterWhenEmptyString(list_saved_contacts);

                    } else {
                        adapter.setFilterWhenEmptyString(list_device_contacts);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * adding textview dynamically for send pass header
     */
    private void guestPassDynamicTableView() {

        // Fixed width of 450 for small limits, the same as the progress row, so the columns line
        // up.
        if (passLimit <= 2) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(450, LinearLayout.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.CENTER;
            llNumber.setLayoutParams(param);
        }

        // Labels 1 to passLimit, each with weight 1 so they spread evenly; a limit of 3 gives 1,
        // 2, 3.
        for (int j = 0; j < passLimit; j++) {
            TextView t1 = new TextView(mParent);
            t1.setText(String.valueOf(j + 1));
            t1.setTextSize(12);
            t1.setTypeface(Utility.getOswaldLight(mParent));
            t1.setTextColor(StyleUtils.getThemeColor(mParent));
            t1.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            t1.setLayoutParams(p);
            llNumber.addView(t1);
        }
    }

    /**
     * method to get contact numbers from device and add data to array lists
     */
    private void setContactsToList() {

        list_saved_contacts = new ArrayList<>();

        ReferFriendValidation validation = new ReferFriendValidation();
        // The set is copied through a HashSet into a list so it can be sorted; duplicates are
        // judged by ContactModel equality.
        Set<ContactModel> contacts = validation.getContacts(mParent);

        list_device_contacts = new ArrayList<>(new HashSet<>(contacts));


        // Sorts by first letter ignoring case, then breaks ties with a case-sensitive compare of
        // the full name.
        Collections.sort(list_device_contacts, new Comparator<ContactModel>() {
            @Override
            public int compare(ContactModel o1, ContactModel o2) {
                // An empty or missing name counts as a space, which sorts before letters.
                char c1 = TextUtils.isEmpty(o1.displayName) ? ' ' : o1.displayName.charAt(0);
                char c2 = !TextUtils.isEmpty(o2.displayName) ? o2.displayName.charAt(0) : ' ';

                // Example: "bob" against "Alice" gives 'B' minus 'A' = 1, so Alice comes first.
                int compareResult = Character.toUpperCase(c1) - Character.toUpperCase(c2);
                if (compareResult == 0) {
                    return Objects.toString(o1.displayName, "").compareTo(Objects.toString(o2.displayName, ""));
                } else {
                    return compareResult;
                }
            }
        });

        // Comma-separated numbers already sent this month.
        String mob_no = PrefsHelper.getSharedPrefStringData(mParent, "MOBILE_NUMBERS");
        String[] mob_arr = null;
        if (!Utility.isValueNullOrEmpty(mob_no) && mob_no.length() > 0) {
            mob_arr = mob_no.split(",");
        }

        // Contacts whose number matches a stored number, ignoring case, are flagged with
        // setRemove(true).
        if (mob_arr != null && mob_arr.length > 0) {
            for (int i = 0; i < list_device_contacts.size(); i++) {
                for (String sentNumber : mob_arr) {
                    if (list_device_contacts.get(i).getPhoneNumber().equalsIgnoreCase(sentNumber)) {
                        list_device_contacts.get(i).setRemove(true);
                    }
                }
            }
        }
        setUpRecyclerView();
        // With no device contacts, the notice is shown and the list and search box are hidden.
        if (list_device_contacts.size() <= 0) {

            tv_no_contacts.setVisibility(View.VISIBLE);
            rv_contacts.setVisibility(View.GONE);
            edt_search.setVisibility(View.GONE);
        }
    }

    private void passCompleted() {
        String mobStrings = PrefsHelper.getSharedPrefStringData(mParent, "MOBILE_NUMBERS");
        // Example: "555,777" sets passesCompleted to 2; an empty string sets it to 0.
        String[] listItems = mobStrings.split(",");
        passesCompleted = mobStrings.equals("") ? 0 : listItems.length;
    }

    /**
     * setting recycler view for selecting contact of guest pass
     */
    private void setUpRecyclerView() {
        // The adapter gets a reference to this fragment along with the sorted contacts.
        adapter = new ContactsListGuestadapter(mParent, list_device_contacts, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mParent);
        rv_contacts.setLayoutManager(layoutManager);
        rv_contacts.setItemAnimator(new DefaultItemAnimator());
        rv_contacts.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host's menu button is hidden again each time the fragment resumes.
        mParent.img_menu_open.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_tool_back)
    void backNavigation() {
        mParent.onBackPressed();
    }

    /**
     * click action for sending guest passes to the selected contacts
     */
    @OnClick(R.id.btn_refer)
    void referFriends() {
        ReferFriendValidation validation = new ReferFriendValidation();
        // Remaining passes are the limit minus the number sent; the returned list drives the SMS
        // chain and must not be null for sendNextGuestPassSms.
        remainingMessagesToSend = validation.validateAndReferPassesText(mParent, contactsarray, message_body, passesCompleted, (passLimit - passesCompleted), contactsarray_names);
        // Stored numbers are read again after validation; matching contacts are flagged as removed
        // and cleared with setChosen(false) before the adapter is refreshed.
        String mob_no = PrefsHelper.getSharedPrefStringData(mParent, "MOBILE_NUMBERS");
        String[] mob_arr = mob_no.split(",");
        if (mob_arr.length > 0) {
            for (int i = 0; i < list_device_contacts.size(); i++) {
                for (String sentNumber : mob_arr) {
                    if (list_device_contacts.get(i).getPhoneNumber().equalsIgnoreCase(sentNumber)) {
                        list_device_contacts.get(i).setRemove(true);
                        list_device_contacts.get(i).setChosen(false);
                    }
                }
            }
        }
        if (adapter != null)
            adapter.updateContactsList(list_device_contacts);
        // Counts and screen are updated before the first SMS composer opens.
        updateGuestPassData();
        sendNextGuestPassSms();
    }

    /**
     * data will be received after sending api call successfully
     */
    @Override
    public void onComplete(Model data) {
        if (data instanceof SendGuestPassMessageModel) {
            SendGuestPassMessageModel model = (SendGuestPassMessageModel) data;
            // Only a successful response replaces the static message body.
            if (model.isSuccess()) {
                message_body = model.getMessage();
            }
        }
    }

    /**
     * send sms using implicit intent
     */
    private void sendNextGuestPassSms() {
        // Does nothing once the queue is empty, or gone with the process, which ends the chain.
        if (remainingMessagesToSend != null && !remainingMessagesToSend.isEmpty()) {
            Pair<String, String> messageToSend = remainingMessagesToSend.remove(0);
            composeSmsMessage(messageToSend.first, messageToSend.second);
        }
    }

    private void composeSmsMessage(String phoneNumber, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with an sms: URI targets messaging apps, and the sms_body extra fills in
        // the text.
        intent.setData(Uri.parse("sms:" + phoneNumber));
        intent.putExtra("sms_body", message);

        // If no app can handle the intent, the message is only logged and the chain stops, because
        // no result arrives to trigger the next send.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, COMPOSE_SMS_REQUEST_CODE);
        } else {
            // Handle no SMS app available
            Timber.e("No SMS app available");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends the next queued message on every result, whatever the request or result code, so
        // the composer opens once per pass.
        sendNextGuestPassSms();
    }

    /**
     * store calendar data
     */
    private void updateGuestPassData() {

        // Records the new month after a send so the next load does not clear the number list
        // again.
        if (storedMonth != currentMonth) {
            PrefsHelper.setSharedPrefData(mParent, "CURRENTMONTH", currentMonth);
        }

        passCompleted();
        updateActionButton();
        // display progress bar details
        displayProgressBarCutomBg();
        // added number of user they send pass details for limit view
        String guestMessage = String.format(getString(R.string.you_have_sent_guest), passesCompleted, (passLimit - passesCompleted));
        tv_you_have_sent_guest.setText(guestMessage);
    }

    private void updateActionButton() {
        // Clicks stop once the count reaches the limit; this method never re-enables the
        // button.
        if (passesCompleted >= passLimit) {
            btn_refer.setClickable(false);
            btn_refer.setFocusable(false);
        }
        StyleUtilsKt.applyStyling(btn_refer);
    }
}
