/*
 * Shows the signed-in member's account screen inside DashboardActivity: profile fields, home
 * location, the first stored payment card, and links to change the password, edit details or
 * delete the account. Each onResume requests the latest profile and then runs initUi, which reads
 * the cached configuration and login model, builds the location list, requests payment options
 * when allowed and fills the views through setDefaultData. Every server call is a
 * ServerJSONAsyncTask with this fragment as caller, and onComplete branches on the returned
 * model's type to refresh the profile, draw the card or sign out after deletion. Picking a new
 * home location posts the whole stored profile back with the new PRIMARYLOCATIONID.
 * mConfigurationsModel and mRegistrationModel are shared state that initUi must set before
 * setDefaultData or updateDataToTheApi reads them.
 */
package com.zalbemex.burn.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.SplashActivity;
import com.zalbemex.burn.adapters.SpinnerAdapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.DeleteIdentityModel;
import com.zalbemex.burn.models.LocationsModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PaymentOptionsModel;
import com.zalbemex.burn.models.RegistrationModel;
import com.zalbemex.burn.models.SpinnerModel;
import com.zalbemex.burn.parser.DeleteIdentityModelParser;
import com.zalbemex.burn.parser.LoginParser;
import com.zalbemex.burn.parser.LoginResponseParser;
import com.zalbemex.burn.parser.PaymentOptionsParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.LocationUtilsKt;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the IAsyncCaller for all of its own requests, so every response comes back
 * through onComplete, whichever method started it.
 */
@Instrumented
public class AccountDetailsFragment extends Fragment implements IAsyncCaller {

    public static final String TAG = AccountDetailsFragment.class.getName();
    /**
     * Host activity, cast in onCreate, so attaching this fragment to any other activity type fails
     * there; it supplies the context, preferences, fonts and navigation.
     */
    private DashboardActivity mParent;
    /**
     * Built by setLocationListToTheSpinner only when the configuration lists at least one
     * location; its row positions match getLocationsModels() one for one, which showLocationDialog
     * relies on.
     */
    private SpinnerAdapter mAdapter;
    /**
     * Set only when a location is picked in the dialog, right before updateDataToTheApi sends it
     * as PRIMARYLOCATIONID.
     */
    private String primaryLocationId;
    /**
     * Holds the LoginModel from ConfigurationUtils.getAlternateLoginModel; reloaded by initUi and
     * updateRegistrationModel, and read by setDefaultData, updateDataToTheApi and
     * getProfileAddressesObject.
     */
    private LoginModel mRegistrationModel = null;
    /**
     * Snapshot read in initUi; setDefaultData, getLocationName and the location dialog all
     * dereference it, so initUi must have run first.
     */
    private ConfigurationsModel mConfigurationsModel = null;
    /**
     * Inflated once and reused, so the same bound views survive later onCreateView calls and any
     * visibility set earlier carries over.
     */
    private View rootView;
    /**
     * Last payment-options result; cardEdit reads its first entry.
     */
    private PaymentOptionsModel paymentOptionsModel;
    /**
     * True when the last payment-options response held at least one card; handed to
     * UpdateCreditCardFragment as "isCardsAvailable".
     */
    private boolean isCardsAvailable = false;

    @BindView(R.id.tv_date_of_birth)
    TextView tv_date_of_birth;

    @BindView(R.id.tv_date_of_birth_value)
    TextView tv_date_of_birth_value;

    @BindView(R.id.tv_weight)
    TextView tv_weight;

    @BindView(R.id.tv_weight_value)
    TextView tv_weight_value;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_nickname_value)
    TextView tv_nickname_value;

    @BindView(R.id.tv_shoe_size)
    TextView tv_shoe_size;

    @BindView(R.id.tv_shoe_size_value)
    TextView tv_shoe_size_value;

    @BindView(R.id.tv_emergency_contact)
    TextView tv_emergency_contact;

    @BindView(R.id.tv_emergency_contact_value)
    TextView tv_emergency_contact_value;

    @BindView(R.id.tv_personal_name)
    TextView tv_personal_name;

    @BindView(R.id.tv_personal_email)
    TextView tv_personal_email;

    @BindView(R.id.tv_personal_mobile)
    TextView tv_personal_mobile;

    @BindView(R.id.tv_personal_address)
    TextView tv_personal_address;

    @BindView(R.id.tv_heart_rate_monitor_id)
    TextView tv_heart_rate_monitor_id;

    @BindView(R.id.tv_heart_rate_monitor_id_value)
    TextView tv_heart_rate_monitor_id_value;

    @BindView(R.id.tv_personal_information)
    TextView tv_personal_information;

    @BindView(R.id.tv_edit)
    TextView tv_edit;

    @BindView(R.id.tv_additional_information)
    TextView tv_additional_information;

    @BindView(R.id.tv_creditcard_information)
    TextView tv_creditcard_information;

    @BindView(R.id.tv_account_details)
    TextView tv_account_details;

    @BindView(R.id.tv_home_location)
    TextView tv_home_location;

    @BindView(R.id.tv_additional_edit)
    TextView tv_additional_edit;

    @BindView(R.id.tv_creditcard_edit)
    TextView tv_creditcard_edit;

    @BindView(R.id.tv_back_icon)
    TextView tv_back_icon;

    @BindView(R.id.tv_spinner_arrow)
    TextView tv_spinner_arrow;

    @BindView(R.id.edt_profile_home_location)
    EditText edt_profile_home_location;

    @BindView(R.id.rl_personal_info_layout)
    RelativeLayout rl_personal_info_layout;

    @BindView(R.id.rl_creditcard_info_layout)
    RelativeLayout rl_creditcard_info_layout;

    @BindView(R.id.rl_additional_info_layout)
    RelativeLayout rl_additional_info_layout;

    @BindView(R.id.tv_add_card)
    TextView tv_add_card;

    @BindView(R.id.tv_card_icon)
    TextView tv_card_icon;

    @BindView(R.id.tv_ending)
    TextView tv_ending;

    @BindView(R.id.tv_expires)
    TextView tv_expires;

    @BindView(R.id.tv_change_password)
    TextView tv_change_password;

    @BindView(R.id.tv_delete_account)
    TextView tv_delete_account;

    @BindView(R.id.ll_card_details_layout)
    LinearLayout ll_card_details_layout;

    @BindView(R.id.ll_home_location)
    LinearLayout ll_home_location;

    @BindView(R.id.ll_credit_card)
    LinearLayout ll_credit_card;

    @BindView(R.id.lly_card_info)
    LinearLayout lly_card_info;

    @BindView(R.id.lly_profile_shoe_size)
    LinearLayout lly_profile_shoe_size;

    @BindView(R.id.lly_profile_weight)
    LinearLayout lly_profile_weight;

    @BindView(R.id.lly_profile_emer_contact)
    LinearLayout lly_profile_emer_contact;

    @BindView(R.id.lly_profile_hrt)
    LinearLayout lly_profile_hrt;

    @BindView(R.id.lly_profile_dob)
    LinearLayout lly_profile_dob;

    @BindView(R.id.lly_profile_nickname)
    LinearLayout lly_profile_nickname;

    /**
     * Sets the dashboard status bar as soon as the fragment is created, before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = ((DashboardActivity) getActivity());
        ToolbarUtils.setDashboardStatusBar(mParent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips inflation and binding, keeping the views and their state
        // from the earlier creation.
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.fragment_account_details, container, false);
        // Must run before any bound field is used; initUi touches them from onResume, which comes
        // after onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile request is sent first, then initUi fills the screen from cached data; a
        // RegistrationModel reply is redrawn through updateRegistrationModel, which depends on the
        // configuration initUi has loaded.
        getUpdatedProfile();
        initUi();
    }

    /**
     * Runs on every resume and after a successful LoginModel reply, so each time it restyles all
     * views, rebuilds the location adapter and fetches card details again.
     */
    private void initUi() {

        tv_add_card.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_add_card.setTypeface(Utility.getOswaldRegular(mParent));

        // getLocationsModels() is read without a null check, so the configuration must carry a
        // list, even an empty one.
        mConfigurationsModel = ConfigurationUtils.getConfig(mParent);

        // With no locations the adapter is not rebuilt and keeps whatever it held before.
        if (mConfigurationsModel.getLocationsModels().size() > 0) {
            setLocationListToTheSpinner(mConfigurationsModel.getLocationsModels());
        }

        tv_back_icon.setTypeface(Utility.getSimpleLineIcons(mParent));

        // Hides the host's menu button while this screen shows; nothing in this fragment shows it
        // again.
        mParent.img_menu_open.setVisibility(View.GONE);

        tv_account_details.setTypeface(Utility.getOswaldRegular(mParent));

        tv_home_location.setTypeface(Utility.getOswaldRegular(mParent));

        edt_profile_home_location.setTypeface(Utility.getOswaldRegular(mParent));

        tv_spinner_arrow.setTypeface(Utility.setTypeFace_fm(mParent));

        tv_personal_information.setTypeface(Utility.getOswaldRegular(mParent));

        tv_edit.setTypeface(Utility.getOswaldLight(mParent));

        tv_additional_information.setTypeface(Utility.getOswaldRegular(mParent));

        tv_creditcard_information.setTypeface(Utility.getOswaldRegular(mParent));

        tv_additional_edit.setTypeface(Utility.getOswaldLight(mParent));

        tv_creditcard_edit.setTypeface(Utility.getOswaldLight(mParent));

        tv_personal_name.setTypeface(Utility.getOswaldRegular(mParent));

        tv_personal_email.setTypeface(Utility.getOswaldLight(mParent));

        tv_personal_mobile.setTypeface(Utility.getOswaldLight(mParent));

        tv_personal_address.setTypeface(Utility.getOswaldLight(mParent));

        tv_heart_rate_monitor_id.setTypeface(Utility.getOswaldLight(mParent));

        tv_heart_rate_monitor_id_value.setTypeface(Utility.getOswaldLight(mParent));

        tv_date_of_birth.setTypeface(Utility.getOswaldLight(mParent));

        tv_date_of_birth_value.setTypeface(Utility.getOswaldLight(mParent));

        tv_weight.setTypeface(Utility.getOswaldLight(mParent));

        tv_weight_value.setTypeface(Utility.getOswaldLight(mParent));

        tv_nickname.setTypeface(Utility.getOswaldLight(mParent));

        tv_nickname_value.setTypeface(Utility.getOswaldLight(mParent));

        tv_shoe_size.setTypeface(Utility.getOswaldLight(mParent));

        tv_shoe_size_value.setTypeface(Utility.getOswaldLight(mParent));

        tv_emergency_contact.setTypeface(Utility.getOswaldLight(mParent));

        tv_emergency_contact_value.setTypeface(Utility.getOswaldLight(mParent));

        tv_change_password.setTypeface(Utility.getOswaldBold(mParent));
        tv_change_password.setTextColor(StyleUtils.getThemeColor(mParent));

        tv_delete_account.setTypeface(Utility.getOswaldBold(mParent));
        tv_delete_account.setTextColor(StyleUtils.getThemeColor(mParent));

        // The card section and its network call hang on this one flag; when it is off no payment
        // request is made and isCardsAvailable keeps its last value.
        if (mConfigurationsModel.isALLOWCREDITCARDUPDATE()) {
            rl_creditcard_info_layout.setVisibility(View.VISIBLE);
            ll_credit_card.setVisibility(View.VISIBLE);
            getCardDetails();
        } else {
            rl_creditcard_info_layout.setVisibility(View.GONE);
            ll_credit_card.setVisibility(View.GONE);
        }

        // Reloads the stored login model so changes saved by other screens show up; the home
        // location text is replaced only when a primary location id is present.
        mRegistrationModel = ConfigurationUtils.getAlternateLoginModel(mParent);
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getPrimarylocationid())) {
            edt_profile_home_location.setText(getLocationName(mRegistrationModel.getPrimarylocationid()));
        }
        setDefaultData();
    }

    /**
     * GET profile/{profileId}/payment-options with the primary location as facilityLocationID; the
     * reply is parsed by PaymentOptionsParser and handled in onComplete.
     */
    private void getCardDetails() {
        PaymentOptionsParser parser = new PaymentOptionsParser();
        String serviceURL =
                APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent)
                        + "/payment-options?facilityLocationID=" + LocationUtils.getPrimaryLocationId(mParent);

        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, serviceURL, null, APIConstants.REQUEST_TYPE.GET, this, parser));
    }

    private void getUpdatedProfile() {
        // Built with Uri.Builder, so the profile id is encoded as a single path segment and
        // pullLatestFromIntegrator=true is added as a query parameter.
        String serviceURL = APIUrls.HOME_URI.buildUpon().appendPath(APIUrls.APP_ID)
                .appendPath("profile").appendPath(PrefsHelper.getProfileId(mParent))
                .appendQueryParameter("pullLatestFromIntegrator", String.valueOf(true))
                .toString();

        LoginResponseParser parser = new LoginResponseParser();
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent,
                R.string.please_wait), true, serviceURL, null, APIConstants.REQUEST_TYPE.GET, this, parser));
    }

    /**
     * Called from onComplete for a RegistrationModel; repeats the end of initUi without restyling
     * or fetching cards.
     */
    private void updateRegistrationModel() {
        mRegistrationModel = ConfigurationUtils.getAlternateLoginModel(mParent);
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getPrimarylocationid())) {
            edt_profile_home_location.setText(getLocationName(mRegistrationModel.getPrimarylocationid()));
        }
        setDefaultData();
    }

    /**
     * Copies the login model into the views, then applies the configuration flags; model-driven
     * visibility is set first so the configuration checks below can override it.
     */
    private void setDefaultData() {
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getFirstname()) || !Utility.isValueNullOrEmpty(mRegistrationModel.getLastname())) {
            // A missing first or last name is left out.
            String name = (Objects.toString(mRegistrationModel.getFirstname(), "") + " " + Objects.toString(mRegistrationModel.getLastname(), "")).trim();
            // For example first name "Ann" with no last name gives "Ann" after trim, and with
            // nickname "Annie" the label becomes "ANN-(ANNIE)"; with both names empty the label
            // keeps its earlier text.
            if (!Utility.isValueNullOrEmpty(mRegistrationModel.getNickname())) {
                String nameString = name + "-(" + mRegistrationModel.getNickname() + ")";
                tv_personal_name.setText(nameString.toUpperCase());
            } else {
                tv_personal_name.setText(name.toUpperCase());
            }
        }

        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getEmail())) {
            tv_personal_email.setText(mRegistrationModel.getEmail());
        }
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getMobilephone())) {
            tv_personal_mobile.setText(mRegistrationModel.getMobilephone());
            tv_personal_mobile.setVisibility(View.VISIBLE);
        } else
            tv_personal_mobile.setVisibility(View.GONE);

        // The row is shown whenever profile addresses exist, even if every part below is empty;
        // for example "12 Elm St", "Springfield", "IL", "62701" join to "12 Elm St Springfield, IL
        // 62701 " with the trailing space kept.
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getProfileAddresses())) {
            String address = "";
            if (!Utility.isValueNullOrEmpty(mRegistrationModel.getStreet1()))
                address += mRegistrationModel.getStreet1() + " ";
            if (!Utility.isValueNullOrEmpty(mRegistrationModel.getStreet2()))
                address += mRegistrationModel.getStreet2() + " ";
            if (!Utility.isValueNullOrEmpty(mRegistrationModel.getCity()))
                address += mRegistrationModel.getCity() + ", ";
            if (!Utility.isValueNullOrEmpty(mRegistrationModel.getState()))
                address += mRegistrationModel.getState() + " ";
            if (!Utility.isValueNullOrEmpty(mRegistrationModel.getZip()))
                address += mRegistrationModel.getZip() + " ";
            if (!Utility.isValueNullOrEmpty(mRegistrationModel.getCountry()))
                address += mRegistrationModel.getCountry();
            // When every part is empty the view keeps its previous text but stays visible.
            if (!Utility.isValueNullOrEmpty(address)) {
                tv_personal_address.setText(address);
            }
            tv_personal_address.setVisibility(View.VISIBLE);
        } else {
            tv_personal_address.setVisibility(View.GONE);
        }

        if (tv_heart_rate_monitor_id_value != null) {
            if (!Utility.isValueNullOrEmpty(mRegistrationModel.getDeviceid())) {
                tv_heart_rate_monitor_id_value.setText(mRegistrationModel.getDeviceid());
            } else {
                tv_heart_rate_monitor_id_value.setText("");
            }
        }

        // The stored birthdate must have at least ten characters; only the first ten are passed to
        // Utility.editDOB.
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getBirthdate())) {
            if (tv_date_of_birth_value != null) {
                tv_date_of_birth_value.setText(
                        (Utility.editDOB(mRegistrationModel.getBirthdate().substring(0, 10))));
            }
        }

        if (tv_weight_value != null) {
            // The unit follows the configuration's display flag and is appended with no space, so
            // a weight of 150 with isDisplaykm false shows "150lbs".
            String displayType = mConfigurationsModel.isDisplaykm() ? "kgs" : "lbs";
            tv_weight_value.setText(mRegistrationModel.getWeight() + displayType);

        }

        if (tv_nickname_value != null) {
            if (!Utility.isValueNullOrEmpty(mRegistrationModel.getNickname()))
                tv_nickname_value.setText(mRegistrationModel.getNickname());
            else
                tv_nickname_value.setText("");
        }

        // Opt-in sets the nickname label and value here, but the isDISPLAYPROFILEINSTUDIO check
        // further down can still hide them.
        if (!mRegistrationModel.isScreenoptin()) {
            tv_nickname.setVisibility(View.GONE);
            tv_nickname_value.setVisibility(View.GONE);
        } else {
            tv_nickname.setVisibility(View.VISIBLE);
            tv_nickname_value.setVisibility(View.VISIBLE);
        }

        // The size is parsed as a float, so it must be numeric: "0" or "-1" show a single space,
        // "9.5" is shown as is, and a null or empty value goes straight to setText.
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getShoesize())) {
            if (Float.parseFloat(mRegistrationModel.getShoesize()) <= 0) {
                tv_shoe_size_value.setText(" ");
            } else {
                tv_shoe_size_value.setText(mRegistrationModel.getShoesize());
            }
        } else {
            tv_shoe_size_value.setText(mRegistrationModel.getShoesize());
        }

        // Shows the name, a space, then the phone; a null phone appears as the text "null" through
        // String.format.
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getEmergencyname())) {
            tv_emergency_contact_value.setText(String.format("%s %s",
                    mRegistrationModel.getEmergencyname(), mRegistrationModel.getEmergencyphone()));
        } else {
            tv_emergency_contact_value.setText("");
        }

        // Apart from the shoe-size row, these checks only set GONE and never VISIBLE, so with the
        // cached rootView a row hidden once stays hidden for the life of that view.
        if (!mConfigurationsModel.isDISPLAYPROFILEADDRESS()) {
            tv_personal_address.setVisibility(View.GONE);
        }
        if (!mConfigurationsModel.isDISPLAYPROFILEHEARTRATE()) {
            lly_profile_hrt.setVisibility(View.GONE);
        }
        if (!mConfigurationsModel.isDISPLAYPROFILEBIRTHDAY()) {
            lly_profile_dob.setVisibility(View.GONE);
        }
        if (!mConfigurationsModel.isDISPLAYPROFILEWEIGHT()) {
            lly_profile_weight.setVisibility(View.GONE);
        }
        if (!mConfigurationsModel.isDISPLAYPROFILEINSTUDIO()) {
            lly_profile_nickname.setVisibility(View.GONE);
        }
        // The shoe-size row needs both the member's shoe rental flag and the configuration flag.
        if (mRegistrationModel.isShoerental() && mConfigurationsModel.isDISPLAYPROFILESHOESIZE()) {
            lly_profile_shoe_size.setVisibility(View.VISIBLE);
        } else {
            lly_profile_shoe_size.setVisibility(View.GONE);
        }
        if (!mConfigurationsModel.isDISPLAYPROFILEEMERGENCY()) {
            lly_profile_emer_contact.setVisibility(View.GONE);
        }
        // Repeats the in-studio check for the nickname views so they end up hidden even after the
        // screenoptin branch above made them visible.
        if (!mConfigurationsModel.isDISPLAYPROFILEINSTUDIO()) {
            tv_nickname.setVisibility(View.GONE);
            tv_nickname_value.setVisibility(View.GONE);
        }

        // Visibility of the delete-account link follows only the GDPR opt-in flag.
        if (mConfigurationsModel.isGDPROPTIN()) {
            tv_delete_account.setVisibility(View.VISIBLE);
        } else {
            tv_delete_account.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_back_icon)
    void callBack() {
        mParent.onBackPressed();
    }

    /**
     * Bound to the field, the arrow and the whole row, so a tap on any of them runs the same
     * logic.
     */
    @OnClick({R.id.edt_profile_home_location, R.id.tv_spinner_arrow, R.id.ll_home_location})
    void showLocationDialog() {
        // Members tied to a specific location have to sign out to switch locations
        if (PrefsHelper.getSharedPrefBooleanData(getActivity(), "IS_SHOW_MEMBERS_LOCATION_SPECIFIC")) {
            logout();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mParent);

            LayoutInflater adbInflater = (LayoutInflater) mParent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View titleLayout = adbInflater.inflate(R.layout.layout_alert_dialog_title, null);
            TextView tv_alert_dialog_title = titleLayout.findViewById(R.id.tv_alert_dialog_title);
            RelativeLayout dialog_back_ground = titleLayout.findViewById(R.id.dialog_back_ground);

            StyleUtilsKt.applyStyling(tv_alert_dialog_title);
            dialog_back_ground.setBackgroundColor(StyleUtils.getThemeColor(getActivity()));

            builder.setCustomTitle(titleLayout);

            // Rows come from mAdapter, built from the same location list in the same order, so
            // which is a valid index into getLocationsModels() as well.
            builder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SpinnerModel spinnerModel = (SpinnerModel) mAdapter.getItem(which);
                    String locationName = spinnerModel.getTitle();
                    edt_profile_home_location.setText(locationName);
                    LocationsModel locationsModel = mConfigurationsModel.getLocationsModels().get(which);
                    primaryLocationId = locationsModel.getFacilitylocationid();

                    // When LocationUtilsKt.isPrimaryLocation reports false for the pick, the
                    // stored "MOBILE_NUMBERS" value is cleared before the update is sent.
                    if (!LocationUtilsKt.isPrimaryLocation(locationsModel, mParent))
                        PrefsHelper.setSharedPrefData(mParent, "MOBILE_NUMBERS", "");

                    // The label already shows the new name before the request is sent and is not
                    // reverted here if the request fails.
                    updateDataToTheApi();
                }
            });
            builder.show();
        }
    }

    /**
     * Confirmation before leaving: only the yes button calls signOut, and the no button just
     * dismisses.
     */
    private void logout() {
        final Dialog dialog_log_out = new Dialog(mParent);
        dialog_log_out.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_log_out.setContentView(R.layout.dialog_log_out);

        TextView txt_dialog_message = dialog_log_out.findViewById(R.id.txt_dialog_message);
        txt_dialog_message.setText(R.string.location_switch_logout_message);
        txt_dialog_message.setTypeface(Utility.getOswaldRegular(mParent));

        Button btn_no = dialog_log_out.findViewById(R.id.btn_no);
        btn_no.setTypeface(Utility.getOswaldRegular(mParent));

        Button btn_yes_log_out = dialog_log_out.findViewById(R.id.btn_yes_log_out);
        StyleUtilsKt.applyStyling(btn_yes_log_out);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_log_out.dismiss();
            }
        });

        btn_yes_log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
                dialog_log_out.dismiss();
            }
        });

        dialog_log_out.show();
    }

    /**
     * Calls PrefsHelper.clearData, finishes the dashboard and starts SplashActivity; used both by
     * the location-switch logout and after an identity deletion whose result has isValue() true.
     */
    private void signOut() {
        PrefsHelper.clearData(getContext());
        mParent.finish();
        Intent intent = new Intent(mParent, SplashActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the full profile from mRegistrationModel rather than only the changed field, POSTs it
     * to profile/{id}/update and lets onComplete handle the reply parsed by LoginParser. Values
     * written as "" + x turn null into the text "null", while values put directly are dropped when
     * null, since JSONObject.put removes a key given a null value. An exception stops filling the
     * object, but the request still goes out with the keys added so far.
     */
    private void updateDataToTheApi() {
        JSONObject postParam = null;

        try {
            postParam = new JSONObject();
            postParam.put("PROFILEID", PrefsHelper.getProfileId(mParent));
            postParam.put("FIRSTNAME", "" + mRegistrationModel.getFirstname());
            postParam.put("LASTNAME", "" + mRegistrationModel.getLastname());
            postParam.put("GENDER", "" + mRegistrationModel.getGender());
            postParam.put("EMAIL", "" + mRegistrationModel.getEmail());
            postParam.put("BIRTHDATE", mRegistrationModel.getBirthdate());
            postParam.put("OPTIN", "" + mRegistrationModel.isOptin());
            postParam.put("SCREENOPTIN", "" + mRegistrationModel.isScreenoptin());
            postParam.put("EMERGENCYNAME", mRegistrationModel.getEmergencyname());
            postParam.put("EMERGENCYEMAIL", mRegistrationModel.getEmergencyemail());
            postParam.put("EMERGENCYPHONE", mRegistrationModel.getEmergencyphone());
            postParam.put("EMERGENCYRELATIONSHIP", mRegistrationModel.getEmergencyrelationship());
            postParam.put("HEIGHTFEET", "" + mRegistrationModel.getHeightfeet());
            postParam.put("HEIGHTINCHES", "" + mRegistrationModel.getHeightinches());
            postParam.put("WEIGHT", "" + mRegistrationModel.getWeight());
            postParam.put("NICKNAME", "" + mRegistrationModel.getNickname());
            postParam.put("SHOESIZE", "" + mRegistrationModel.getShoesize());
            postParam.put("EXTERNALID", "" + mRegistrationModel.getExternalid());
            postParam.put("ACTIVE", "" + mRegistrationModel.isActive());
            postParam.put("SHOERENTAL", "" + mRegistrationModel.isShoerental());
            postParam.put("HOMEPHONE", "" + mRegistrationModel.getHomephone());
            postParam.put("WORKPHONE", mRegistrationModel.getWorkphone());
            postParam.put("MOBILEPHONE", mRegistrationModel.getMobilephone());
            postParam.put("NOTES", mRegistrationModel.getNotes());

            postParam.put("HRZONE0START", "" + mRegistrationModel.getHrzone0start());
            postParam.put("HRZONE0END", "" + mRegistrationModel.getHrzone0end());
            postParam.put("HRZONE1START", "" + mRegistrationModel.getHrzone1start());
            postParam.put("HRZONE1END", "" + mRegistrationModel.getHrzone1end());
            postParam.put("HRZONE2START", "" + mRegistrationModel.getHrzone2start());
            postParam.put("HRZONE2END", "" + mRegistrationModel.getHrzone2end());
            postParam.put("HRZONE3START", "" + mRegistrationModel.getHrzone3start());
            postParam.put("HRZONE3END", "" + mRegistrationModel.getHrzone3end());
            postParam.put("HRZONE4START", "" + mRegistrationModel.getHrzone4start());
            postParam.put("HRZONE4END", "" + mRegistrationModel.getHrzone4end());

            postParam.put("USEPROFILEZONES", "" + mRegistrationModel.isUseprofilezones());
            postParam.put("MAXHEARTRATEOVERRIDE", "" + mRegistrationModel.getMaxheartrateoverride());

            postParam.put("DEVICEID", "" + mRegistrationModel.getDeviceid());
            postParam.put("CHALLENGEOPTIN", "" + mRegistrationModel.isChallengeoptin());
            postParam.put("FIRSTTIMEVISITOR", "" + mRegistrationModel.isFirsttimevisitor());
            postParam.put("ISVIP", "" + mRegistrationModel.isFirsttimevisitor());
            // IMAGE comes from the "PROFILE_IMAGE" preference, not from the model.
            postParam.put("IMAGE", PrefsHelper.getSharedPrefStringData(getActivity(),
                    "PROFILE_IMAGE"));

            postParam.put("REFERRAL", mRegistrationModel.getReferral());
            postParam.put("FACEBOOKID", mRegistrationModel.getFacebookid());
            postParam.put("FACEBOOKTOKEN", mRegistrationModel.getFacebooktoken());
            // ProfileAddresses is sent as a string holding a one-element JSON array, not as a
            // nested array.
            postParam.put("ProfileAddresses", getProfileAddressesObject());
            postParam.put("sendEmail", "1");
            // Set by the location dialog just before this method runs; had it not been set it
            // would go out as "null".
            postParam.put("PRIMARYLOCATIONID", "" + primaryLocationId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginParser parser = new LoginParser();

        String serviceURL =
                APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent)
                        + "/update";
        Utility.execute(new ServerJSONAsyncTask(getActivity(), Utility.getResourcesString(
                getActivity(), R.string.please_wait), true, serviceURL, postParam, APIConstants.REQUEST_TYPE.POST,
                this, parser));
    }

    /**
     * Linear scan where the last matching entry wins and an unknown id gives ""; with ids "10" and
     * "20" named A and B, "20" returns "B" and "30" returns "".
     */
    private String getLocationName(String locationId) {
        String locationName = "";
        for (int i = 0; i < mConfigurationsModel.getLocationsModels().size(); i++) {
            // Calls equals on each stored facility id, so every location must carry a non-null id.
            if (mConfigurationsModel.getLocationsModels().get(i).getFacilitylocationid().equals(locationId)) {
                locationName = mConfigurationsModel.getLocationsModels().get(i).getName();
            }
        }
        return locationName;
    }

    /**
     * One SpinnerModel per location with only the title filled, in list order; that order is what
     * lets the dialog map a row index back to getLocationsModels().
     */
    private void setLocationListToTheSpinner(ArrayList<LocationsModel> locations) {
        ArrayList<SpinnerModel> locationItems = new ArrayList<>();
        for (int i = 0; i < locations.size(); i++) {
            SpinnerModel spinnerModel = new SpinnerModel(locations.get(i).getName(), "", "",
                    "");
            locationItems.add(spinnerModel);
        }
        mAdapter = new SpinnerAdapter(mParent, locationItems);
    }

    /**
     * Null or unsuccessful results are ignored; otherwise the handling depends on the model's
     * type.
     */
    @Override
    public void onComplete(Model model) {
        if (model != null && model.isSuccess()) {
            // Exact class match, so subclasses of LoginModel fall through to the later checks; on
            // success it shows the password_updated message and runs initUi to reload the screen.
            if (model.getClass().equals(LoginModel.class)) {
                Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent,
                        R.string.password_updated));
                initUi();
            } else if (model instanceof PaymentOptionsModel) {
                paymentOptionsModel = (PaymentOptionsModel) model;
                if (paymentOptionsModel.isSuccess()) {
                    setPaymentOptionsData(paymentOptionsModel);
                } else {
                    isCardsAvailable = false;
                    ll_card_details_layout.setVisibility(View.GONE);
                    tv_creditcard_edit.setVisibility(View.GONE);
                    tv_add_card.setVisibility(View.VISIBLE);
                    lly_card_info.setVisibility(View.GONE);
                    ll_card_details_layout.setVisibility(View.GONE);
                    tv_creditcard_edit.setVisibility(View.GONE);
                }
            } else if (model instanceof DeleteIdentityModel) {
                if (((DeleteIdentityModel) model).isValue()) {
                    signOut();
                } else {
                    Utility.showCustomOKOnlyDialog(mParent, getString(R.string.delete_identity_error_message));
                }
            } else if (model.getClass().equals(RegistrationModel.class)) {
                updateRegistrationModel();
            }
        }
    }

    /**
     * Opens UpdateCreditCardFragment with only the availability flag and no card data.
     */
    @OnClick(R.id.tv_add_card)
    void addCard() {
        Bundle args = new Bundle();
        args.putBoolean("isCardsAvailable", isCardsAvailable);
        Utility.navigateDashBoardFragment(new UpdateCreditCardFragment(), UpdateCreditCardFragment.TAG, args, mParent);
    }

    /**
     * Only the first payment option is shown. The card type is compared case-insensitively with
     * "discover", "master card", "visa" and "american express" to pick an icon string; any other
     * non-empty type clears the icon, and an empty type leaves the earlier icon text.
     */
    private void setPaymentOptionsData(PaymentOptionsModel paymentOptionsModel) {
        if (paymentOptionsModel.getPaymentOptionsDataModels().size() > 0) {
            isCardsAvailable = true;
            ll_card_details_layout.setVisibility(View.VISIBLE);
            tv_add_card.setVisibility(View.GONE);
            tv_creditcard_edit.setVisibility(View.VISIBLE);
            ll_card_details_layout.setVisibility(View.VISIBLE);
            lly_card_info.setVisibility(View.VISIBLE);
            tv_card_icon.setTypeface(Utility.getFontAwesomeWebFont(mParent));
            if (!Utility.isValueNullOrEmpty(paymentOptionsModel.getPaymentOptionsDataModels().get(0).getCARDTYPE())) {
                if (paymentOptionsModel.getPaymentOptionsDataModels().get(0).getCARDTYPE()
                        .equalsIgnoreCase("discover")) {
                    tv_card_icon.setText(Utility.getResourcesString(mParent,
                            R.string.discover_icon));
                } else if (paymentOptionsModel.getPaymentOptionsDataModels().get(0)
                        .getCARDTYPE().equalsIgnoreCase("master card")) {
                    tv_card_icon.setText(Utility.getResourcesString(mParent,
                            R.string.master_icon));
                } else if (paymentOptionsModel.getPaymentOptionsDataModels().get(0)
                        .getCARDTYPE().equalsIgnoreCase("visa")) {
                    tv_card_icon.setText(Utility.getResourcesString(mParent,
                            R.string.visa_icon));
                } else if (paymentOptionsModel.getPaymentOptionsDataModels().get(0)
                        .getCARDTYPE().equalsIgnoreCase("american express")) {
                    tv_card_icon.setText(Utility.getResourcesString(mParent,
                            R.string.amex_icon));
                } else {
                    tv_card_icon.setText("");
                }

            }


            // The cc_ending format gets the last four digits; cc_expires below gets the month and
            // then the year as its two arguments.
            tv_ending.setText(getString(R.string.cc_ending, paymentOptionsModel.getPaymentOptionsDataModels().get(0).getLASTFOUR()
            ));


            tv_expires.setText(getString(R.string.cc_expires,
                    paymentOptionsModel.getPaymentOptionsDataModels().get(0).getEXPMONTH(),
                    paymentOptionsModel.getPaymentOptionsDataModels().get(0).getEXPYEAR()));
        } else {
            // With an empty list the add-card link replaces the details and the edit link, and
            // isCardsAvailable becomes false so addCard passes that on.
            isCardsAvailable = false;
            ll_card_details_layout.setVisibility(View.GONE);
            tv_creditcard_edit.setVisibility(View.GONE);
            tv_add_card.setVisibility(View.VISIBLE);
            lly_card_info.setVisibility(View.GONE);
            ll_card_details_layout.setVisibility(View.GONE);
            tv_creditcard_edit.setVisibility(View.GONE);
        }
    }

    /**
     * Expects paymentOptionsModel to hold at least one entry; setPaymentOptionsData makes this
     * link visible only in that case.
     */
    @OnClick(R.id.tv_creditcard_edit)
    void cardEdit() {
        Bundle args = new Bundle();
        // Passed as a Serializable, so the first card's model type has to implement Serializable.
        args.putSerializable("CARD_DATA", paymentOptionsModel.getPaymentOptionsDataModels().get(0));
        args.putBoolean("isCardsAvailable", isCardsAvailable);
        Utility.navigateDashBoardFragment(new UpdateCreditCardFragment(), UpdateCreditCardFragment.TAG, args,
                mParent);
    }

    /**
     * Builds a one-element JSON array and returns its text. STREET1 and STREET2 use "" + so null
     * becomes "null"; CITY, STATE, ZIP and COUNTRY fall back to "" when null, and COMPANY is
     * always "". A JSONException leaves later keys out, but the partial object is still added.
     */
    private String getProfileAddressesObject() {
        JSONArray profileAddressesArray = new JSONArray();
        JSONObject profileObj = new JSONObject();
        try {
            profileObj.put("STREET1", "" + mRegistrationModel.getStreet1());
            profileObj.put("STREET2", "" + mRegistrationModel.getStreet2());

            if (mRegistrationModel.getCity() != null)
                profileObj.put("CITY", "" + mRegistrationModel.getCity());
            else
                profileObj.put("CITY", "");

            if (mRegistrationModel.getState() != null)
                profileObj.put("STATE", mRegistrationModel.getState());
            else
                profileObj.put("STATE", "");

            if (mRegistrationModel.getZip() != null)
                profileObj.put("ZIP", mRegistrationModel.getZip());
            else
                profileObj.put("ZIP", "");
            profileObj.put("COMPANY", "");

            if (mRegistrationModel.getCountry() != null)
                profileObj.put("COUNTRY", mRegistrationModel.getCountry());
            else
                profileObj.put("COUNTRY", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        profileAddressesArray.put(profileObj);
        return profileAddressesArray.toString();
    }

    @OnClick(R.id.tv_change_password)
    void navigateToChangePassword() {
        Utility.navigateDashBoardFragment(new ChangePasswordFragment(), ChangePasswordFragment.TAG, null,
                mParent);

    }

    /**
     * Asks for the password: an empty entry only shows a toast and leaves the dialog open, while a
     * non-empty one starts the delete request and closes the dialog.
     */
    @OnClick(R.id.tv_delete_account)
    void deleteAccountAction() {
        final Dialog dialogDeleteAccount = new Dialog(mParent);
        dialogDeleteAccount.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDeleteAccount.setContentView(R.layout.dialog_delete_account);

        TextView txtHeading = dialogDeleteAccount.findViewById(R.id.txt_heading);
        final EditText password = dialogDeleteAccount.findViewById(R.id.password);

        txtHeading.setTypeface(Utility.getOswaldBold(mParent));
        password.setTypeface(Utility.getOswaldLight(mParent));

        Button btn_OK = dialogDeleteAccount.findViewById(R.id.btn_ok);
        StyleUtilsKt.applyStyling(btn_OK);
        btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.isValueNullOrEmpty(password.getText().toString())) {
                    performDeleteAccountCall(
                            password.getText().toString());
                    dialogDeleteAccount.dismiss();
                } else {
                    Utility.showToastMessage(mParent, getString(R.string.str_enter_password));
                }
            }
        });
        dialogDeleteAccount.show();
    }

    @OnClick(R.id.rl_personal_info_layout)
    void navigateToPersonalInformationEdit() {
        Utility.navigateDashBoardFragment(new PersonalInformationFragment(),
                PersonalInformationFragment.TAG, null, mParent);
    }

    @OnClick(R.id.rl_additional_info_layout)
    void navigateToAdditionalInformationEdit() {
        Utility.navigateDashBoardFragment(new AdditionalInformationFragment(),
                AdditionalInformationFragment.TAG, null, mParent);
    }

    /**
     * DELETE request whose JSON body carries the stored "USER_NAME" preference and the typed
     * password; the reply goes through DeleteIdentityModelParser to onComplete.
     */
    private void performDeleteAccountCall(String password) {
        JSONObject postParam = null;
        try {
            postParam = new JSONObject();
            postParam.put("USERNAME", PrefsHelper.getSharedPrefStringData(getActivity(), "USER_NAME"));
            postParam.put("PASSWORD", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other URLs this one takes the app id from Constants and inserts its own slash
        // before profile; with HOME_URL "H/", APP_ID "A" and profile "7" it yields
        // "H/A/profile/7/delete-identity".
        String serviceURL = Uri.parse(String.format(Locale.US,
                "%1$s%2$s/profile/%3$s/delete-identity",
                APIUrls.HOME_URL, Constants.APP_ID, PrefsHelper.getProfileId(mParent))).toString();
        Utility.execute(new ServerJSONAsyncTask(getActivity(), getString(R.string.please_wait),
                true, serviceURL, postParam, APIConstants.REQUEST_TYPE.DELETE, this,
                new DeleteIdentityModelParser()));
    }

}
