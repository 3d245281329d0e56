/*
 * Lets a signed-in user edit their profile details and send them to the server after re-entering
 * their password. onCreateView inflates and binds the layout once, and initUi loads the stored
 * login model and the country list, hides fields per the configuration and pre-fills the form.
 * Tapping update validates the form, checks the network and opens a password dialog. The password
 * goes to a login request, and a successful LoginModel reply in onComplete starts the profile
 * update. A RegistrationModel reply then stores the new username and leaves the screen. mPassword
 * carries the confirmed password from callLogin into the update body, so the login call must come
 * first.
 */
package com.zalbemex.burn.fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.BasicInfoDataTransferModel;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.RegistrationModel;
import com.zalbemex.burn.parser.LoginParser;
import com.zalbemex.burn.parser.RegistrationParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.RegistrationValidation;
import com.zalbemex.burn.utils.SchedulingSystemHelper;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives both network replies through the IAsyncCaller callback, so onComplete has to tell the
 * login reply and the profile update reply apart.
 */
public class PersonalInformationFragment extends Fragment implements IAsyncCaller {
    @BindView(R.id.tv_back_icon)
    TextView tv_back_icon;
    @BindView(R.id.tv_personal_information)
    TextView tv_personal_information;
    @BindView(R.id.edt_user_name)
    EditText edt_user_name;
    @BindView(R.id.et_first_name)
    EditText et_first_name;
    @BindView(R.id.et_last_name)
    EditText et_last_name;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_address_one)
    EditText et_address_one;
    @BindView(R.id.et_address_two)
    EditText et_address_two;
    @BindView(R.id.et_state)
    EditText et_state;
    @BindView(R.id.et_city)
    EditText et_city;
    @BindView(R.id.et_zipcode)
    EditText et_zipcode;
    @BindView(R.id.et_country)
    EditText et_country;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.btn_update)
    Button btn_update;
    /**
     * Set in onCreate by casting getActivity(), so the host must be a DashboardActivity or
     * onCreate throws a ClassCastException.
     */
    private DashboardActivity mParent;
    /**
     * Kept after the first inflation so a later onCreateView returns the same view tree with
     * whatever the user typed; in that case initUi does not run again.
     */
    private View rootView;
    /**
     * Loaded in initUi. It supplies the pre-filled values and every profile field this screen does
     * not edit, which postJsonObject copies back into the update request unchanged.
     */
    private LoginModel mRegistrationModel;
    public static final String TAG = PersonalInformationFragment.class.getName();
    /**
     * Filled once in initUi and handed to the country picker on each tap of the country field.
     */
    private ArrayList<String> countryList;
    /**
     * Empty until callLogin stores the password from the dialog; getLoginObject reads it later,
     * when it builds the update body.
     */
    private String mPassword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.fragment_personal_information, container, false);
        // Binding must happen before initUi, because initUi styles and fills the bound views.
        ButterKnife.bind(this, rootView);
        initUi();
        return rootView;
    }

    /**
     * The model must be loaded before prepopulatePersonalInfoData, which reads it. Visibility
     * comes from mParent.mConfigurationsModel, so the activity must already hold its
     * configuration.
     */
    private void initUi() {
        // Hides the host's menu icon while this screen is shown.
        mParent.img_menu_open.setVisibility(View.GONE);

        mRegistrationModel = ConfigurationUtils.getAlternateLoginModel(mParent);
        countryList = new RegistrationValidation().getCountryNames(mParent);

        tv_back_icon.setTypeface(Utility.getSimpleLineIcons(mParent));
        tv_personal_information.setTypeface(Utility.getOswaldRegular(mParent));

        StyleUtilsKt.applyStyling(btn_update);

        Typeface tempTypeface = Utility.getOswaldLight(mParent);
        et_first_name.setTypeface(tempTypeface);
        et_last_name.setTypeface(tempTypeface);
        et_email.setTypeface(tempTypeface);
        edt_user_name.setTypeface(tempTypeface);
        et_address_one.setTypeface(tempTypeface);
        et_address_two.setTypeface(tempTypeface);
        et_state.setTypeface(tempTypeface);
        et_city.setTypeface(tempTypeface);
        et_zipcode.setTypeface(tempTypeface);
        et_country.setTypeface(tempTypeface);
        et_phone_number.setTypeface(tempTypeface);

        // Fields hidden here still get text in the next call; hiding only removes them from view.
        setFieldsVisibility(mParent.mConfigurationsModel);
        prepopulatePersonalInfoData();
    }

    @OnClick(R.id.tv_back_icon)
    void callBack() {
        mParent.onBackPressed();
    }

    @OnClick(R.id.btn_update)
    void updatePersonalInformation() {
        RegistrationValidation registrationValidation = new RegistrationValidation();
        if (registrationValidation.validateForNextScreen_profile(mParent, mParent.mConfigurationsModel,
                null, et_first_name, et_last_name, et_email, null,
                et_address_one, et_address_two, et_state, et_city, et_zipcode, et_country, et_phone_number,
                btn_update, null,edt_user_name)) {
            if (Utility.isNetworkAvailable(mParent)) {
                showPasswordDialog();
            } else {
                Utility.showSettingDialog(mParent, Utility.getResourcesString(mParent, R.string.no_internet_msg),
                        Utility.getResourcesString(mParent, R.string.no_internet_title),
                        1).show();
            }
        }
    }

    /**
     * Builds the password dialog. Submit dismisses it only after a non-empty password has been
     * handed to callLogin; an empty entry shows a toast and leaves the dialog open for another
     * try.
     */
    private void showPasswordDialog() {
        final Dialog dialog_password_conformation = new Dialog(mParent);
        dialog_password_conformation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_password_conformation.setContentView(R.layout.password_conformation_dialog);
        TextView tv_password_conformation = dialog_password_conformation.findViewById(R.id.tv_password_conformation);
        final EditText editText = dialog_password_conformation.findViewById(R.id.edt_user_password);
        tv_password_conformation.setTypeface(Utility.getOswaldLight(mParent));
        editText.setTypeface(Utility.getOswaldLight(mParent));
        Button btn_submit = dialog_password_conformation.findViewById(R.id.btn_submit);
        StyleUtilsKt.applyStyling(btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utility.isValueNullOrEmpty(editText.getText().toString())) {
                    callLogin(editText.getText().toString());
                    dialog_password_conformation.dismiss();
                } else {
                    Utility.showToastMessage(mParent, "Please enter password");
                }
            }
        });
        dialog_password_conformation.show();
    }

    /**
     * Re-authenticates with the saved USER_NAME and the entered password, and keeps the password
     * in mPassword for the later update body. LoginParser turns the reply into a LoginModel, which
     * onComplete handles.
     */
    private void callLogin(String password) {
        mPassword = password;
        LoginParser loginParser = new LoginParser();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("USERNAME", PrefsHelper.getSharedPrefStringData(mParent, "USER_NAME"));
            jsonObject.put("PASSWORD", password);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The login path ends in the stored multilocation id; for example, an id of "12" gives a
        // URL ending in "/login/12".
        String mUrl = APIUrls.HOME_URL + Constants.APP_ID + "/login/" + PrefsHelper.getSharedPrefStringData(mParent, "KEY_MULTILOCATION_ID");
        // Execute requests
        Utility.execute(new ServerJSONAsyncTask(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_wait),
                true, mUrl, jsonObject, APIConstants.REQUEST_TYPE.POST, this, loginParser, false));
    }

    /**
     * Finds the country id for the current country text and offers that country's states. Text
     * equal to "United states", in any letter case, is looked up as "US"; other text is trimmed
     * and looked up as is. An empty country leaves the id as "". If no states come back, a dialog
     * names the country instead of opening the picker.
     */
    @OnClick(R.id.et_state)
    void openStateSpinner() {
        String country_id = "";
        if (!Utility.isValueNullOrEmpty(et_country.getText().toString().trim())) {
            if (et_country.getText().toString().equalsIgnoreCase("United states"))
                country_id = new RegistrationValidation().getCountryID(mParent, "US");
            else
                country_id = new RegistrationValidation().getCountryID(mParent, et_country.getText().toString().trim());
        }
        ArrayList<String> stateNames = new RegistrationValidation().getStateNames(mParent, country_id);
        if (stateNames != null && stateNames.size()> 0)
            new RegistrationValidation().diaplaySpinnerForSelection(et_state, stateNames, mParent, "Choose State");
        else
            Utility.showCustomOKOnlyDialog(mParent,
                getResources().getString(R.string.str_no_states_available_for_counrty,et_country.getText().toString()));
    }

    /**
     * The picker writes the chosen country name into et_country, which openStateSpinner later
     * reads.
     */
    @OnClick(R.id.et_country)
    void openCountrySpinner() {
        Utility.showSpinnerDialog(mParent, " Choose Country", countryList, et_country);
    }

    /**
     * Runs only from onComplete after a successful login. It reads the edited values through the
     * same validator class, builds the body with postJsonObject and posts to the profile update
     * URL for the stored profile id. RegistrationParser makes the reply a RegistrationModel, which
     * sends it back to onComplete.
     */
    private void updatePersonalInfo() {
        RegistrationValidation validation = new RegistrationValidation();
        final BasicInfoDataTransferModel mBasicInfoDataTransferModel = validation.getFilledValues(mParent,
                mParent.mConfigurationsModel, null, et_first_name, et_last_name,
                et_email, null, et_address_one, et_address_two, et_state, et_city, et_zipcode, et_country,
                et_phone_number, edt_user_name);
        RegistrationParser registrationParser = new RegistrationParser();
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent) + "/update";
        Utility.execute(new ServerJSONAsyncTask(getActivity(), Utility.getResourcesString(getActivity(),
                R.string.please_wait), true, url, postJsonObject(mBasicInfoDataTransferModel),
                APIConstants.REQUEST_TYPE.POST, this, registrationParser));
    }

    @Override
    public void onComplete(Model model) {
        if (model != null) {
            if (model.getClass().equals(RegistrationModel.class)) {
                Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent,
                        R.string.password_updated));
                // The saved username follows the same scheduling-system rule as getLoginObject, so
                // the device keeps the name that was just sent.
                if (!SchedulingSystemHelper.isAbcFinancial(mParent) && !SchedulingSystemHelper.isClubReady(mParent))
                    PrefsHelper.setSharedPrefData(mParent, "USER_NAME", et_email.getText().toString().trim());
                else
                    PrefsHelper.setSharedPrefData(mParent, "USER_NAME", edt_user_name.getText().toString().trim());
                // Leaves the screen only after a successful update; after a login failure the user
                // stays on the form.
                mParent.onBackPressed();

            } else if (model.getClass().equals(LoginModel.class)) {
                if (((LoginModel) model).isSuccess()) {
                    updatePersonalInfo();
                } else {
                    // A failed login shows the mismatch message and sends no profile update.
                    Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.email_and_password_match));
                }
            }
        }
    }

    /**
     * Name, email and street lines are always set from the model. State, city, zip, country and
     * phone are set only when the model has a non-empty value, so empty values keep whatever the
     * layout shows. The username comes from preferences rather than the model.
     */
    private void prepopulatePersonalInfoData() {
        et_first_name.setText(mRegistrationModel.getFirstname());
        et_last_name.setText(mRegistrationModel.getLastname());
        et_email.setText(mRegistrationModel.getEmail());
        edt_user_name.setText(PrefsHelper.getSharedPrefStringData(mParent, "USER_NAME"));
        et_address_one.setText(mRegistrationModel.getStreet1());
        et_address_two.setText(mRegistrationModel.getStreet2());
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getState()))
            et_state.setText(mRegistrationModel.getState());
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getCity()))
            et_city.setText(mRegistrationModel.getCity());
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getZip()))
            et_zipcode.setText(mRegistrationModel.getZip());
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getCountry()))
            et_country.setText(mRegistrationModel.getCountry());
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getMobilephone()))
            et_phone_number.setText(mRegistrationModel.getMobilephone());
    }

    /**
     * Builds the whole profile update body. Edited values come from the transfer model, and all
     * other fields are copied from mRegistrationModel so the server gets them back unchanged. If
     * any put throws, the object filled so far is still returned.
     */
    public JSONObject postJsonObject(BasicInfoDataTransferModel basicInfoDataTransferModel) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("PROFILEID", PrefsHelper.getProfileId(mParent));
            jsonObject.put("FIRSTNAME", basicInfoDataTransferModel.getmFirst_name());
            jsonObject.put("LASTNAME", basicInfoDataTransferModel.getmLast_name());

            // Empty or null values are sent as "". org.json's put drops the key when given a null
            // value, so this keeps the key present. Keys put straight from the model, such as
            // EMERGENCYEMAIL, would be left out when null.
            if (Utility.isValueNullOrEmpty(mRegistrationModel.getGender()))
                jsonObject.put("GENDER", "");
            else
                jsonObject.put("GENDER", mRegistrationModel.getGender());
            if (!Utility.isValueNullOrEmpty(mRegistrationModel.getBirthdate()))
                jsonObject.put("BIRTHDATE", mRegistrationModel.getBirthdate());
            else
                jsonObject.put("BIRTHDATE", "");
            jsonObject.put("EMAIL", basicInfoDataTransferModel.getmEmail());
            // These three flags go out as the strings "true" and "false", while USEPROFILEZONES,
            // CHALLENGEOPTIN, FIRSTTIMEVISITOR and ISVIP below go out as JSON booleans.
            if (mRegistrationModel.isOptin())
                jsonObject.put("OPTIN", "true");
            else
                jsonObject.put("OPTIN", "false");
            if (mRegistrationModel.isScreenoptin())
                jsonObject.put("SCREENOPTIN", "true");
            else
                jsonObject.put("SCREENOPTIN", "false");
            if (mRegistrationModel.isShoerental())
                jsonObject.put("SHOERENTAL", "true");
            else
                jsonObject.put("SHOERENTAL", "false");

            if (Utility.isValueNullOrEmpty(mRegistrationModel.getEmergencyname()))
                jsonObject.put("EMERGENCYNAME", "");
            else
                jsonObject.put("EMERGENCYNAME", mRegistrationModel.getEmergencyname());

            jsonObject.put("EMERGENCYEMAIL", mRegistrationModel.getEmergencyemail());
            jsonObject.put("EMERGENCYRELATIONSHIP", mRegistrationModel.getEmergencyrelationship());
            if (Utility.isValueNullOrEmpty(mRegistrationModel.getEmergencyphone()))
                jsonObject.put("EMERGENCYPHONE", "");
            else
                jsonObject.put("EMERGENCYPHONE", mRegistrationModel.getEmergencyphone());
            jsonObject.put("HEIGHTFEET", mRegistrationModel.getHeightfeet());
            jsonObject.put("HEIGHTINCHES", mRegistrationModel.getHeightinches());
            // A weight of zero or less is replaced by the fixed string "150"; a positive weight is
            // sent as a number.
            if (mRegistrationModel.getWeight() > 0)
                jsonObject.put("WEIGHT", mRegistrationModel.getWeight());
            else
                jsonObject.put("WEIGHT", "150");
            if (Utility.isValueNullOrEmpty(mRegistrationModel.getNickname()))
                jsonObject.put("NICKNAME", "");
            else
                jsonObject.put("NICKNAME", mRegistrationModel.getNickname());
            if (Utility.isValueNullOrEmpty(mRegistrationModel.getShoesize()))
                jsonObject.put("SHOESIZE", "");
            else
                jsonObject.put("SHOESIZE", mRegistrationModel.getShoesize());
            jsonObject.put("EXTERNALID", mRegistrationModel.getExternalid());
            // ACTIVE is always "true" here, whatever the stored model holds.
            jsonObject.put("ACTIVE", "true");
            jsonObject.put("HOMEPHONE", mRegistrationModel.getHomephone());
            jsonObject.put("WORKPHONE", mRegistrationModel.getWorkphone());
            // Phone and email come from the edited form; home and work phones come from the stored
            // model.
            jsonObject.put("MOBILEPHONE", basicInfoDataTransferModel.getmPhone_number());
            jsonObject.put("NOTES", mRegistrationModel.getNotes());
            jsonObject.put("HRZONE0START", mRegistrationModel.getHrzone0start());
            jsonObject.put("HRZONE0END", mRegistrationModel.getHrzone0end());
            jsonObject.put("HRZONE1START", mRegistrationModel.getHrzone1start());
            jsonObject.put("HRZONE1END", mRegistrationModel.getHrzone1end());
            jsonObject.put("HRZONE2START", mRegistrationModel.getHrzone2start());
            jsonObject.put("HRZONE2END", mRegistrationModel.getHrzone2end());
            jsonObject.put("HRZONE3START", mRegistrationModel.getHrzone3start());
            jsonObject.put("HRZONE3END", mRegistrationModel.getHrzone3end());
            jsonObject.put("HRZONE4START", mRegistrationModel.getHrzone4start());
            jsonObject.put("HRZONE4END", mRegistrationModel.getHrzone4end());
            jsonObject.put("USEPROFILEZONES", mRegistrationModel.isUseprofilezones());
            jsonObject.put("MAXHEARTRATEOVERRIDE", mRegistrationModel.getMaxheartrateoverride());
            if (Utility.isValueNullOrEmpty(mRegistrationModel.getDeviceid()))
                jsonObject.put("DEVICEID", "");
            else
                jsonObject.put("DEVICEID", mRegistrationModel.getDeviceid());
            jsonObject.put("CHALLENGEOPTIN", mRegistrationModel.isChallengeoptin());
            jsonObject.put("FIRSTTIMEVISITOR", mRegistrationModel.isFirsttimevisitor());
            jsonObject.put("ISVIP", mRegistrationModel.isvip());
            jsonObject.put("IMAGE", mRegistrationModel.getImage());
            if (Utility.isValueNullOrEmpty(mRegistrationModel.getReferral()))
                jsonObject.put("REFERRAL", "");
            else
                jsonObject.put("REFERRAL", mRegistrationModel.getReferral());
            jsonObject.put("FACEBOOKID", mRegistrationModel.getFacebookid());
            jsonObject.put("FACEBOOKTOKEN", mRegistrationModel.getFacebooktoken());
            jsonObject.put("PRIMARYLOCATIONID", mRegistrationModel.getPrimarylocationid());
            // The address is nested as an array holding one object, and the login credentials as a
            // nested object.
            jsonObject.put("ProfileAddresses", getProfileAddressesObject(basicInfoDataTransferModel));
            jsonObject.put("login", getLoginObject());
            // sendEmail is always the string "1".
            jsonObject.put("sendEmail", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Wraps the edited address in a one-element array, with COMPANY always empty. The object is
     * added to the array even if a put failed, so the array never comes back empty.
     */
    private JSONArray getProfileAddressesObject(BasicInfoDataTransferModel basicInfoDataTransferModel) {
        JSONArray jsonAddresses = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("STREET1", basicInfoDataTransferModel.getmAddressOne());
            jsonObject.put("STREET2", basicInfoDataTransferModel.getmAddressTwo());
            jsonObject.put("CITY", basicInfoDataTransferModel.getmCity());
            jsonObject.put("STATE", basicInfoDataTransferModel.getmState());
            jsonObject.put("ZIP", basicInfoDataTransferModel.getmZip_Code());
            jsonObject.put("COMPANY", "");
            jsonObject.put("COUNTRY", basicInfoDataTransferModel.getmCountry());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonAddresses.put(jsonObject);
        return jsonAddresses;
    }

    /**
     * Builds the nested login object from the current form and the password confirmed in the
     * dialog.
     */
    private JSONObject getLoginObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This must match the USER_NAME choice in onComplete and the edt_user_name visibility
            // in setFieldsVisibility. Otherwise the login sent here and the one saved on the device
            // would differ.
            if (!SchedulingSystemHelper.isAbcFinancial(mParent) && !SchedulingSystemHelper.isClubReady(mParent))
                jsonObject.put("USERNAME", et_email.getText().toString().trim());
            else
                jsonObject.put("USERNAME", edt_user_name.getText().toString().trim());
            // Holds the value stored by callLogin. If this runs before any login attempt, the
            // password sent is "".
            jsonObject.put("PASSWORD", mPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Shows or hides each form field by its configuration flag. GONE removes a hidden field from
     * the layout, so it takes no space.
     */
    private void setFieldsVisibility(ConfigurationsModel configurationsModel) {
        if (configurationsModel.isDISPLAYPROFILEFIRSTNAME())
            et_first_name.setVisibility(View.VISIBLE);
        else
            et_first_name.setVisibility(View.GONE);
        if (configurationsModel.isDISPLAYPROFILELASTNAME())
            et_last_name.setVisibility(View.VISIBLE);
        else
            et_last_name.setVisibility(View.GONE);
        if (configurationsModel.isDISPLAYPROFILEEMAIL())
            et_email.setVisibility(View.VISIBLE);
        else
            et_email.setVisibility(View.GONE);
        if (configurationsModel.isDISPLAYPROFILEADDRESS())
            et_address_one.setVisibility(View.VISIBLE);
        else
            et_address_one.setVisibility(View.GONE);
        if (configurationsModel.isDISPLAYPROFILEADDRESS2())
            et_address_two.setVisibility(View.VISIBLE);
        else
            et_address_two.setVisibility(View.GONE);
        if (configurationsModel.isDISPLAYPROFILECITY())
            et_city.setVisibility(View.VISIBLE);
        else
            et_city.setVisibility(View.GONE);
        if (configurationsModel.isDISPLAYPROFILEZIP())
            et_zipcode.setVisibility(View.VISIBLE);
        else
            et_zipcode.setVisibility(View.GONE);
        if (configurationsModel.isDISPLAYPROFILESTATE())
            et_state.setVisibility(View.VISIBLE);
        else
            et_state.setVisibility(View.GONE);
        if (configurationsModel.isDISPLAYPROFILECOUNTRY())
            et_country.setVisibility(View.VISIBLE);
        else
            et_country.setVisibility(View.GONE);
        if (configurationsModel.isDISPLAYPROFILEPHONE())
            et_phone_number.setVisibility(View.VISIBLE);
        else
            et_phone_number.setVisibility(View.GONE);

        // The username field is shown only for these two scheduling systems. Everywhere else the
        // email doubles as the username, as in onComplete and getLoginObject.
        if (SchedulingSystemHelper.isAbcFinancial(mParent) || SchedulingSystemHelper.isClubReady(mParent))
            edt_user_name.setVisibility(View.VISIBLE);
        else
            edt_user_name.setVisibility(View.GONE);

    }
}
