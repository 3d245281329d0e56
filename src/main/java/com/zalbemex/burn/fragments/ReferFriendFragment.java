/*
 * Runs the refer-a-friend screen inside DashboardActivity. On creation it posts to the profile's
 * refer endpoint, and onComplete stores the returned text in the static str_message, which the
 * SMS, Facebook, Instagram and plain share actions all send. View creation branches on
 * READ_CONTACTS: without it only the typed-friend form is wired, while with it setUI loads,
 * deduplicates, sorts and flags device contacts for a searchable RecyclerView. The form fields,
 * the number and name lists, and the message are public static state that outlives the instance.
 * callReferAFriend must run after those statics point at real views, and addIcon points them at a
 * dialog until it closes.
 */
package com.zalbemex.burn.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.ContactsListadapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ContactModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ReferFriendMessageModel;
import com.zalbemex.burn.parser.ReferFriendMessageParser;
import com.zalbemex.burn.permissions.AppPermissions;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.RegistrationTextWatcher;
import com.zalbemex.burn.utils.ShareUtils;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.ReferFriendValidation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class ReferFriendFragment extends Fragment implements IAsyncCaller{

    /**
     * Public no-argument constructor that the framework uses to recreate the fragment; inputs
     * arrive through the arguments bundle, not through constructor parameters.
     */
    public ReferFriendFragment(){}
    public static String TAG = "ReferFriendFragment";
    /**
     * Stays empty until a successful response arrives; share and SMS actions read whatever value
     * it holds at click time, so before the request completes they send an empty body, and a later
     * instance may reuse an earlier instance's text.
     */
    public static String str_message = "";
    private View rootView;
    private DashboardActivity mParent;
    /**
     * Contacts read from the device after deduplication and sorting; the adapter is built directly
     * over this list.
     */
    private ArrayList<ContactModel> list_device_contacts;
    /**
     * Created empty in setContactsToList; an empty search box restores this list instead of the
     * device list only when it has entries.
     */
    private  ArrayList<ContactModel> list_saved_contacts;
    private ContactsListadapter adapter;
    /**
     * Read from the "LOCATION_ID" argument and passed to every validateAndReferText call; null
     * when no arguments were given.
     */
    private String facilityLocationId;
    public static LinearLayout ll_layout;
    public static  EditText edt_first_name,edt_last_name,edt_phone_number,edt_email;
    /**
     * Parallel lists of phone numbers and display names for the current referral, recreated on
     * each view creation so earlier choices do not carry over.
     */
    public static ArrayList<String> contactsarray,contactsarray_names;
    /**
     * Points at either the fragment's button or the dialog's button, so the click handler and the
     * text check act on whichever is current.
     */
    public Button btn_refer;

    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_no_contacts)
    TextView tv_no_contacts;
    @BindView(R.id.tv_refer_lable)
    TextView tv_refer_lable;
    @BindView(R.id.img_refer)
    ImageView img_refer;
    @BindView(R.id.rv_contacts)
    RecyclerView rv_contacts;
    @BindView(R.id.tv_facebook_icon)
    TextView tv_facebook_icon;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.iv_add_icon)
    TextView iv_add_icon;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.tv_insta_gram_icon)
    TextView tv_insta_gram_icon;
    public static ImageView img_contacts;

    @BindView(R.id.view_line)View view_line;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException unless the host is DashboardActivity; onResume
        // also depends on that activity's img_menu_open.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
        // Started before any view exists; the result comes back through onComplete because this
        // fragment is passed as the IAsyncCaller. When there is no network nothing is sent and
        // str_message keeps its previous static value.
        getMessageFromApi();
        Bundle bundle = getArguments();
        if(bundle!=null) {
            facilityLocationId = bundle.getString("LOCATION_ID");
        }
    }

    private void getMessageFromApi() {
        if(Utility.isNetworkAvailable(mParent)) {
            ReferFriendMessageParser iResponseParser = new ReferFriendMessageParser();
            // The URL is HOME_URL + APP_ID + "/profile/" + stored profile id + "/refer", sent as a
            // POST with a please-wait message shown while it runs.
            String url = APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(mParent) + "/refer";
            Utility.execute(new ServerJSONAsyncTask(mParent,
                    Utility.getResourcesString(mParent, R.string.please_wait), true, url, null,
                    APIConstants.REQUEST_TYPE.POST, this, iResponseParser));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){

        rootView = inflater.inflate(R.layout.refer_fragment, container, false);
        // Fills every @BindView field and wires the @OnClick methods, so it must run before any
        // bound view is used below.
        ButterKnife.bind(this, rootView);
        iv_add_icon.setTypeface(Utility.getThemeIcons(mParent));
        iv_add_icon.setVisibility(View.VISIBLE);
        // Without READ_CONTACTS the screen offers only manual entry; with it, setUI builds the
        // contact list.
        if (ActivityCompat.checkSelfPermission(mParent, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            contactsarray = new ArrayList<>();
            contactsarray_names = new ArrayList<>();
            edt_first_name = rootView.findViewById(R.id.edt_first_name);
            edt_phone_number = rootView.findViewById(R.id.edt_phone_number);
            edt_last_name = rootView.findViewById(R.id.edt_last_name);
            edt_email = rootView.findViewById(R.id.edt_email);
            tv_refer_lable=rootView.findViewById(R.id.tv_refer_lable);
            tv_toolbar_title=rootView.findViewById(R.id.tv_toolbar_title);
            // img_contacts is only looked up in this branch. In the permission-granted path it
            // keeps whatever value the static field holds, null once an earlier screen is gone.
            img_contacts=rootView.findViewById(R.id.img_contacts);
            tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));
            tv_toolbar_title.setText(Utility.getResourcesString(mParent,R.string.str_refer_caps));

            view_line=rootView.findViewById(R.id.view_line);
            view_line.setVisibility(View.VISIBLE);

            StyleUtilsKt.applyThemeColor(img_contacts);
            tv_share.setTypeface(Utility.getMaterialIconsRegular(mParent));
            tv_share.setTextColor(StyleUtils.getThemeColor(mParent));
            tv_insta_gram_icon.setTypeface(Utility.getFontAwesomeWebFont(mParent));
            tv_insta_gram_icon.setTextColor(StyleUtils.getThemeColor(mParent));
            tv_refer_lable.setTextColor(StyleUtils.getThemeColor(mParent));
            tv_refer_lable.setTypeface(Utility.getOswaldRegular(mParent));
            tv_facebook_icon.setTypeface(Utility.getFontAwesomeWebFont(mParent));
            StyleUtils.applyThemeColorToBackground(mParent,tv_facebook_icon);

            // The hint points users to the add icon, whose dialog is the only other way to enter a
            // friend on this path.
            tv_no_contacts.setVisibility(View.VISIBLE);
            tv_no_contacts.setText("Permission denied, Refer a friend using + Button");
            tv_no_contacts.setTypeface(Utility.getOswaldRegular(mParent));
            ll_empty_view.setVisibility(View.GONE);
            rv_contacts.setVisibility(View.GONE);
            edt_search.setVisibility(View.VISIBLE);

            btn_refer = rootView.findViewById(R.id.btn_refer);
            StyleUtilsKt.applyStyling(btn_refer);
            btn_refer.setText("REFER FRIEND");
            btn_refer.setVisibility(View.VISIBLE);
            // The button starts disabled on this path.
            btn_refer.setEnabled(false);
            // Must follow the lookups above, because callReferAFriend styles and listens on the
            // static fields those lookups just filled.
            callReferAFriend();

        }else {
            setUI();
        }
        return rootView;
    }


    /**
     * Runs from onCreateView when the permission is already granted and from
     * onRequestPermissionsResult when it is granted later, rebuilding the list screen each time.
     */
    private void setUI() {
        // These static fields point at the form inside the fragment layout. addIcon points them
        // at the dialog while it is shown, and referrals then read the dialog's fields.
        edt_first_name = rootView.findViewById(R.id.edt_first_name);
        edt_phone_number = rootView.findViewById(R.id.edt_phone_number);
        edt_last_name = rootView.findViewById(R.id.edt_last_name);
        edt_email = rootView.findViewById(R.id.edt_email);
        ll_layout=rootView.findViewById(R.id.ll_layout);
        tv_no_contacts.setVisibility(View.GONE);
        // The manual form container is hidden here, because on this path friends come from the
        // contact list or from the add dialog.
        ll_layout.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.GONE);
        rv_contacts.setVisibility(View.VISIBLE);
        tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));
        tv_toolbar_title.setText(Utility.getResourcesString(mParent,R.string.str_refer_caps));
        contactsarray = new ArrayList<>();
        contactsarray_names = new ArrayList<>();
        btn_refer = rootView.findViewById(R.id.btn_refer);
        StyleUtilsKt.applyStyling(btn_refer);
        tv_refer_lable.setTypeface(Utility.getOswaldRegular(mParent));
        tv_refer_lable.setTextColor(StyleUtils.getThemeColor(mParent));
        Typeface typeface=Utility.getOswaldLight(mParent);
        edt_search.setTypeface(typeface);
        tv_message.setTypeface(typeface);
        tv_share.setTypeface(Utility.getMaterialIconsRegular(mParent));
        tv_share.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_insta_gram_icon.setTypeface(Utility.getFontAwesomeWebFont(mParent));
        tv_insta_gram_icon.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_facebook_icon.setTypeface(Utility.getFontAwesomeWebFont(mParent));
        StyleUtils.applyThemeColorToBackground(mParent,tv_facebook_icon);

        // A stored image URL replaces the default refer picture, with the drawable as placeholder
        // while Picasso loads; an empty value leaves the layout's image untouched.
        if(!Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(mParent,"REFERIMAGE"))) {
            Picasso.with(mParent).load(PrefsHelper.getSharedPrefStringData(mParent, "REFERIMAGE")).placeholder(R.drawable.icon_refer_frd).into(img_refer);
        }
        // Runs before setContactsToList, which may then set the button text to "REFER FRIEND" when
        // no contacts exist, and that text decides the click path.
        callReferAFriend();
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering uses the trimmed text, so "  ann " filters by "ann" while whitespace
                // alone counts as empty and restores the full list.
                if(!Utility.isValueNullOrEmpty(charSequence.toString().trim())){
                    if(adapter!=null) {
                        adapter.setFilter(charSequence.toString().trim());
                    }
                }else{
                    if(list_saved_contacts!=null && list_saved_contacts.size()>0){
                        adapter.setFilterWhenEmptyString(list_saved_contacts);
                    }else{
                        adapter.setFilterWhenEmptyString(list_device_contacts);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        setContactsToList();
    }

    /**
     *
     * This method is used to refer a friend by capturing phone number, first name, last name and email
     */
    private void callReferAFriend(){

        Typeface typeface= Utility.getOswaldLight(mParent);
        edt_first_name.setTypeface(typeface);
        edt_last_name.setTypeface(typeface);
        edt_phone_number.setTypeface(typeface);
        edt_email.setTypeface(typeface);

        edt_first_name.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_first_name));
        edt_last_name.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_last_name));
        edt_phone_number.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_phone_number));
        edt_email.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_email));

        // Setting a listener replaces the one from any earlier call, so only the latest wiring
        // handles clicks on this button.
        btn_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isProceedToReferText = false;
                // The chosen contacts; a typed friend is added after them for this referral only.
                int chosen = contactsarray.size();
                // The button text picks the mode, compared case-insensitively: "REFER FRIEND"
                // means a typed friend is validated and appended, and any other text means only
                // the already chosen numbers are referred.
                if(btn_refer.getText().toString().equalsIgnoreCase("REFER FRIEND")){
                    if(isValidFields()){
                        // Both lists are static and are only reset in onCreateView or setUI. The
                        // typed friend is taken out of them again once this referral is done.
                        contactsarray_names.add(edt_first_name.getText().toString()+" "+edt_last_name.getText().toString());
                        contactsarray.add(edt_phone_number.getText().toString());
                        // The validation sees the chosen numbers plus the typed one; the form is
                        // cleared afterwards whether or not it returned true.
                        isProceedToReferText = new ReferFriendValidation().validateAndReferText(getContext(),contactsarray,facilityLocationId);
                        edt_first_name.setText("");
                        edt_last_name.setText("");
                        edt_phone_number.setText("");
                        edt_email.setText("");
                    }
                }else{
                    isProceedToReferText = new ReferFriendValidation().validateAndReferText(getContext(),contactsarray,facilityLocationId);
                }
                // The SMS composer opens only when the validation returns true. Otherwise nothing
                // is sent and the chosen numbers stay in the list.
                if(isProceedToReferText){
                    // Receives the live list before the trailing entries are trimmed, so the typed
                    // number is part of the SMS recipients.
                    composeSmsMessage(str_message,contactsarray);
                }
                // Example: with two chosen contacts, chosen is 2, the typed friend sits at index
                // 2, and subList(2, 3).clear() leaves the original two entries in both lists.
                contactsarray.subList(chosen, contactsarray.size()).clear();
                contactsarray_names.subList(chosen, contactsarray_names.size()).clear();
            }
        });

    }

    /**
     *
     * This method is used to perform validations on first name, last name and phone number
     */
    private boolean isValidFields() {
        // Fields are checked in order first name, last name, phone; the first empty one shows a
        // dialog and takes focus, and later ones are not checked. Email is never required.
        // Example: "Ann" with an empty last name gives the last-name message and false.
        boolean isValid = false;
        if(Utility.isValueNullOrEmpty(edt_first_name.getText().toString())){
            Utility.showCustomOKOnlyDialog(mParent,"Please enter first name");
            Utility.requestFocusError(edt_first_name,mParent);
        }else if(Utility.isValueNullOrEmpty(edt_last_name.getText().toString())){
            Utility.showCustomOKOnlyDialog(mParent,"Please enter last name");
            Utility.requestFocusError(edt_last_name,mParent);
        } else if(Utility.isValueNullOrEmpty(edt_phone_number.getText().toString())){
            Utility.showCustomOKOnlyDialog(mParent,"Please enter phone number");
            Utility.requestFocusError(edt_phone_number,mParent);
        }else{
            isValid = true;
        }
        return isValid;
    }

    /**
     * Opens the SMS app with the referral message addressed to the given numbers
     */
    private void composeSmsMessage(String refMsg, List<String> phoneNumberList) {

        // Each number is prefixed with ';', so ["111", "222"] gives "sms:;111;222", and an empty
        // list gives just "sms:".
        StringBuilder buf = new StringBuilder();
        for (String phone:phoneNumberList) {
            buf.append(';').append(phone);
        }
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("sms:" + buf));
        sendIntent.putExtra("sms_body",refMsg);
        // Checking resolveActivity first means that when no app handles SENDTO nothing is started
        // and only a log line is written, instead of startActivity throwing.
        if (sendIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            Timber.e("No SMS app available");
        }

    }

    /**
     * This method is used to display contacts from device
     */
    private void setContactsToList() {
        list_saved_contacts = new ArrayList<>();
        ReferFriendValidation validation = new ReferFriendValidation();
        // Going through a HashSet removes duplicates as defined by ContactModel's equals and
        // hashCode, but loses order, which is why the list is sorted next.
        Set<ContactModel> set = new HashSet<>(validation.getContacts(mParent));
        list_device_contacts = new ArrayList<>(set);
        // sort the list by display name
        Collections.sort(list_device_contacts, new Comparator<ContactModel>() {

            @Override
            public int compare(ContactModel lhs, ContactModel rhs) {
                // An empty or missing display name sorts as a space, which places it before
                // letters.
                char contactLhs = TextUtils.isEmpty(lhs.displayName) ? ' ' : lhs.displayName.charAt(0);
                char contactRhs = TextUtils.isEmpty(rhs.displayName) ? ' ' : rhs.displayName.charAt(0);
                // First letters are compared case-insensitively, and only on a tie are full names
                // compared case-sensitively. Example: "bob" vs "Alice" gives 'B'-'A' = 1, so Alice
                // first; "adam" vs "Alice" tie on 'A', then 'a' > 'A' puts Alice first. Null names
                // compare as "".
                int compareResult = Character.toUpperCase(contactLhs) - Character.toUpperCase(contactRhs);
                if (compareResult == 0) {
                    return Objects.toString(lhs.displayName, "").compareTo(Objects.toString(rhs.displayName, ""));
                }
                return compareResult;
            }

        });
        // Stored numbers are comma-separated and not trimmed, so a contact is flagged by setRemove
        // only when its number equals one entry exactly apart from letter case; "111, 222" would
        // not match "222".
        String contacts = PrefsHelper.getSharedPrefStringData(mParent,"MOBILE_NUMBERS");
        String[] contacts_array = null;
        if(!Utility.isValueNullOrEmpty(contacts) && contacts.length()>0){
            contacts_array = contacts.split(",");
        }

        if(contacts_array!=null && contacts_array.length>0){
            for(int index = 0;index<list_device_contacts.size();index++){
                for(String number_string : contacts_array){
                    if(list_device_contacts.get(index).getPhoneNumber().equalsIgnoreCase(number_string)){
                        list_device_contacts.get(index).setRemove(true);
                    }
                }
            }
        }
        setUpRecyclerView();
        // With no device contacts the empty view replaces the list and search, and the "REFER
        // FRIEND" text makes a button click take the typed-friend path.
        if(list_device_contacts.size()<=0){
            tv_no_contacts.setVisibility(View.GONE);
            ll_empty_view.setVisibility(View.VISIBLE);
            rv_contacts.setVisibility(View.GONE);
            edt_search.setVisibility(View.GONE);
            btn_refer.setText("REFER FRIEND");
        }
    }

    /**
     * This method is used to initiating ContactsListadapter and set layout manger to RV
     */
    private void setUpRecyclerView() {
        // Adapter
         adapter = new ContactsListadapter(mParent, list_device_contacts,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mParent);
        rv_contacts.setLayoutManager(layoutManager);
        rv_contacts.setItemAnimator(new DefaultItemAnimator());
        rv_contacts.setAdapter(adapter);
    }

    @OnClick(R.id.tv_facebook_icon)
    void shareWithFacebook(){
        // The Facebook share is attempted only when the availability check passes; otherwise a
        // dialog says the app was not found.
        if(ShareUtils.isFacebookAppAvailable(mParent)){
            ShareUtils.shareWithFacebookIntent(mParent,str_message);
        }else{
            Utility.showCustomOKOnlyDialog(mParent,"Facebook App Not Found");
        }
    }

    @OnClick(R.id.tv_insta_gram_icon)
    void shareWithInstagram(){
        // The share uses the current str_message, which is empty until the refer message has
        // loaded.
        if(ShareUtils.isAppAvailable(mParent)){
            ShareUtils.shareTextWithInstagramIntent(mParent,str_message);
        }else{
            Utility.showCustomOKOnlyDialog(mParent,"Instagram App Not Found");
        }
    }


    @OnClick(R.id.tv_share)
    void shareWithLocalShare(){
        ShareUtils.shareTextIntent(mParent,str_message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dashboard's menu button is hidden on every resume; nothing in this fragment shows it
        // again.
        mParent.img_menu_open.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case AppPermissions.CONTACTS_REQUEST_CODE:
                // The map is seeded with GRANTED for READ_CONTACTS, so if the result arrays are
                // empty the permission counts as granted and setUI runs.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    setUI();
                 } else {
                    // Permission Denied
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mParent, Manifest.permission.READ_CONTACTS)) {

                        // Both denial branches show the same toast and leave the manual-form
                        // screen as it is.
                        Toast.makeText(mParent, "Go to settings and enable permissions " , Toast.LENGTH_LONG)
                                .show();
                    } else {
                        // shouldShowRequestPermissionRationale will return false when the user choose “Never Ask Again” option.
                        Toast.makeText(mParent, "Go to settings and enable permissions " , Toast.LENGTH_LONG)
                                .show();

                    }
                }
                break;
            }
    }

    @OnClick(R.id.iv_tool_back)
    void navigateToBack(){
        mParent.onBackPressed();
    }

    @OnClick(R.id.iv_add_icon)
    void addIcon(){
        final Dialog dialog = new Dialog(mParent);
        // The window animation is set through the dialog's window attributes before the content
        // and background are applied.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_refer_a_friend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The shared static fields and btn_refer are pointed at the dialog's views while it is
        // shown. callReferAFriend then validates and clears the dialog form instead of the one in
        // the fragment layout.
        edt_first_name = dialog.findViewById(R.id.edt_first_name);
        edt_phone_number = dialog.findViewById(R.id.edt_phone_number);
        edt_last_name = dialog.findViewById(R.id.edt_last_name);
        edt_email = dialog.findViewById(R.id.edt_email);
        // The dialog has its own button id, and its text is forced to "REFER FRIEND" below, so
        // clicks in the dialog always take the typed-friend path.
        btn_refer = dialog.findViewById(R.id.dialog_btn_refer);
        StyleUtilsKt.applyStyling(btn_refer);
        btn_refer.setText("REFER FRIEND");
        // Styles and wires the dialog's fields and button, since the static fields now point into
        // the dialog.
        callReferAFriend();
        // Once the dialog is closed, the shared fields and btn_refer point at the fragment's own
        // form and button again.
        dialog.setOnDismissListener(d -> {
            edt_first_name = rootView.findViewById(R.id.edt_first_name);
            edt_phone_number = rootView.findViewById(R.id.edt_phone_number);
            edt_last_name = rootView.findViewById(R.id.edt_last_name);
            edt_email = rootView.findViewById(R.id.edt_email);
            btn_refer = rootView.findViewById(R.id.btn_refer);
        });
        dialog.show();



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared view fields let go of this screen's views.
        ll_layout = null;
        img_contacts = null;
        edt_first_name = edt_last_name = edt_phone_number = edt_email = null;
    }

    @Override
    public void onComplete(Model output) {
        // Only a successful ReferFriendMessageModel replaces str_message; a null, failed or other
        // model leaves the previous text, and the instanceof test already excludes null.
        if(output!=null && output instanceof ReferFriendMessageModel){
            ReferFriendMessageModel model = (ReferFriendMessageModel) output;
            if(model.isSuccess()){
                str_message = model.getTextbody();
            }
        }
    }
}
