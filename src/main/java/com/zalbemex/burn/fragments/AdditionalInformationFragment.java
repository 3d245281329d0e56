/*
 * Shows and submits a profile form for the signed-in user's extra details: heart-rate device,
 * birthday, weight, gender, shoe size, in-studio screen name, emergency contact and referral. The
 * activity's configuration decides which fields are visible, and the stored profile model fills
 * them in. On submit the form is validated, turned into one JSON body and posted to the profile
 * update URL. The result comes back through IAsyncCaller.onComplete. Fields this screen does not
 * edit are copied from the stored model into that body.
 */
package com.zalbemex.burn.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.RegistrationModel;
import com.zalbemex.burn.parser.RegistrationParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.AdditionalInfoValidations;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.RegistrationTextWatcher;
import com.zalbemex.burn.utils.RegistrationValidation;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by DashboardActivity, because onCreate casts the host activity and later code
 * reads its configuration model and menu icon.
 */
public class AdditionalInformationFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = AdditionalInformationFragment.class.getName();
    String deviceId="", deviceType = "";
    @BindView(R.id.edt_hr_id)
    EditText edt_hr_id;
    @BindView(R.id.edt_select_bday)
    EditText edt_select_bday;
    @BindView(R.id.edt_select_weight)
    EditText edt_select_weight;
    @BindView(R.id.edt_select_gender)
    EditText edt_select_gender;
    @BindView(R.id.edt_select_shoe_size)
    EditText edt_select_shoe_size;
    @BindView(R.id.tv_back_icon)
    TextView tv_back_icon;
    @BindView(R.id.tv_additional_information)
    TextView tv_additional_information;
    @BindView(R.id.sw_email_updates)
    Switch sw_email_updates;
    @BindView(R.id.sw_want_participate_studio_performance)
    Switch sw_want_participate_studio_performance;
    @BindView(R.id.sw_shoes)
    Switch sw_shoes;
    @BindView(R.id.edt_screen_name)
    EditText edt_screen_name;
    @BindView(R.id.edt_emergency_name)
    EditText edt_emergency_name;
    @BindView(R.id.edt_emergency_phone_number)
    EditText edt_emergency_phone_number;
    @BindView(R.id.btn_update)
    Button btn_update;
    @BindView(R.id.tv_email_updates)
    TextView tv_email_updates;
    @BindView(R.id.tv_shoes)
    TextView tv_shoes;
    @BindView(R.id.tv_want_participate_studio_performance)
    TextView tv_want_participate_studio_performance;
    @BindView(R.id.edt_refered_by)
    EditText edt_refered_by;
    /**
     * Kept after the first inflate so onCreateView can hand back the same view tree, with its
     * bindings and typed text, instead of building it again.
     */
    private View rootView;
    /**
     * Set in onCreate, so every later call needs the fragment to be attached to a
     * DashboardActivity; any other host fails at the cast.
     */
    private DashboardActivity mParent;

    @BindView(R.id.lly_want_to_participate)
    LinearLayout lly_want_to_participate;
    @BindView(R.id.lly_shoes)
    LinearLayout lly_shoes;

    /**
     * Profile loaded from ConfigurationUtils in initUi; it supplies the initial field values and
     * every value in the update body that the form itself doesn't collect.
     */
    private LoginModel mRegistrationModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips inflate, bind and initUi, so the listeners and typed
        // values from the first creation stay in place.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_additional_information, container, false);
        ButterKnife.bind(this, rootView);
        initUi();
        return rootView;
    }

    /**
     * Order matters here: visibility and default switch states come from configuration first, and
     * only then does prepopulateAdditionalInfoData overwrite the switches with the stored profile
     * values.
     */
    private void initUi() {
        // This runs before mRegistrationModel is loaded, so it must touch only configuration and
        // views, never the profile model.
        setAdditionalFieldsVisibility(mParent.mConfigurationsModel);
        mParent.img_menu_open.setVisibility(View.GONE);
        tv_back_icon.setTypeface(Utility.getSimpleLineIcons(mParent));
        tv_additional_information.setTypeface(Utility.getOswaldRegular(mParent));
        StyleUtilsKt.applyStyling(btn_update);
        Typeface oswaldLight = Utility.getOswaldLight(mParent);
        edt_hr_id.setTypeface(oswaldLight);
        edt_select_bday.setTypeface(oswaldLight);
        edt_select_weight.setTypeface(oswaldLight);
        edt_select_gender.setTypeface(oswaldLight);
        tv_shoes.setTypeface(oswaldLight);
        edt_select_shoe_size.setTypeface(oswaldLight);
        tv_want_participate_studio_performance.setTypeface(oswaldLight);
        edt_screen_name.setTypeface(oswaldLight);
        edt_emergency_name.setTypeface(oswaldLight);
        edt_refered_by.setTypeface(oswaldLight);
        edt_emergency_phone_number.setTypeface(oswaldLight);
        tv_email_updates.setTypeface(oswaldLight);

        // Has to be assigned before prepopulateAdditionalInfoData and postJsonObject, which both
        // read it without a null check.
        mRegistrationModel = ConfigurationUtils.getAlternateLoginModel(mParent);
        // Recolours the email switch on each change: the theme colour when on, the border colour
        // when off.
        sw_email_updates.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    Utility.checkedModeUI(StyleUtils.getThemeColor(mParent), sw_email_updates);
                } else {
                    Utility.checkedModeUI(ContextCompat.getColor(mParent, R.color.border_et_select), sw_email_updates);
                }
            }
        });

        // Gives the switch its unchecked colour up front. The listener only fires on a real
        // change, so a profile with opt-in false never triggers it. With opt-in true,
        // setChecked(true) later fires the listener and switches to the theme colour.
        Utility.checkedModeUI(ContextCompat.getColor(mParent, R.color.border_et_select), sw_email_updates);

        prepopulateAdditionalInfoData();

        // The heart-rate field is filled only through the chooser that opens on finger lift.
        edt_hr_id.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        AdditionalInfoValidations addnInfo = new AdditionalInfoValidations();
                        addnInfo.chooseHeartRateMonitor(mParent, edt_hr_id);
                        break;
                }
                // Returning true consumes every touch event, including the down event, so the
                // EditText's own touch handling never runs and typing into the field is not
                // possible.
                return true;
            }
        });

        // Each field gets its own RegistrationTextWatcher bound to that field, so its reaction to
        // text changes applies to that field only.
        edt_hr_id.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_hr_id));

        edt_select_bday.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_select_bday));

        edt_select_weight.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_select_weight));

        edt_select_gender.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_select_gender));

        edt_select_shoe_size.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_select_shoe_size));

        edt_screen_name.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_screen_name));

        edt_emergency_name.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_emergency_name));

        edt_refered_by.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_refered_by));

        edt_emergency_phone_number.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_emergency_phone_number));
    }

    @OnClick(R.id.tv_back_icon)
    void callBack() {
        mParent.onBackPressed();
    }

    @OnClick(R.id.btn_update)
    void updateAdditionalInformation() {
        // Validation receives every field plus the configuration, so hidden fields can be judged
        // by what is shown. Nothing is sent unless it returns true.
        if (AdditionalInfoValidations.validateProfile(mParent, mParent.mConfigurationsModel,
                edt_hr_id, edt_select_bday, edt_select_weight, edt_select_gender, edt_select_shoe_size,
                edt_screen_name, edt_emergency_name, edt_refered_by, edt_emergency_phone_number, null)) {
            // A network check comes before the request; with no connection a settings dialog is
            // shown and no request is made.
            if (Utility.isNetworkAvailable(mParent)) {
                updateAdditionalInfo();
            } else {
                Utility.showSettingDialog(mParent, Utility.getResourcesString(mParent, R.string.no_internet_msg),
                        Utility.getResourcesString(mParent, R.string.no_internet_title), 1).show();
            }
        }
    }

    @OnClick(R.id.edt_select_gender)
    void getGenders() {
        AdditionalInfoValidations additionalInfoValidations = new AdditionalInfoValidations();
        ArrayList<String> list = additionalInfoValidations.getGenderList();
        RegistrationValidation registrationValidation = new RegistrationValidation();
        registrationValidation.diaplaySpinnerForSelection(edt_select_gender, list, mParent, "Gender");
    }

    @OnClick(R.id.edt_select_bday)
    void displayDateDialog() {
        Utility.showDateOfBirthDialog(mParent, getString(R.string.str_bday), edt_select_bday);
    }

    @OnClick(R.id.edt_select_shoe_size)
    void getShoeSize() {
        AdditionalInfoValidations additionalInfoValidations = new AdditionalInfoValidations();
        ArrayList<String> list = additionalInfoValidations.getShoeSizeList();
        RegistrationValidation registrationValidation = new RegistrationValidation();
        registrationValidation.diaplaySpinnerForSelection(edt_select_shoe_size, list, mParent, "Choose Shoe Size");
    }

    @OnClick(R.id.edt_refered_by)
    void getReferralData() {
        ArrayList<String> list = AdditionalInfoValidations.getReferralsList(mParent.mConfigurationsModel,LocationUtils.getPrimaryLocationId(mParent));
        // With a null or empty list there is nothing to pick from, so the field becomes focusable
        // in touch mode and the user types the referral instead of choosing it.
        if (list == null || list.size() <= 0) {
            edt_refered_by.setFocusableInTouchMode(true);
        } else {
            RegistrationValidation registrationValidation = new RegistrationValidation();
            registrationValidation.diaplaySpinnerForSelection(edt_refered_by, list, mParent, "Referred By");
        }
    }

    private void updateAdditionalInfo(){
        // Builds the update URL and posts the form body on a background task that shows a progress
        // dialog. The parsed result is delivered to onComplete on this fragment.
        RegistrationParser parser = new RegistrationParser();
        String qStr = "";
        String deviceidStr = edt_hr_id.getText().toString();
        // The device id is added as a query parameter only when the field has text. Spaces in the
        // device type are replaced with %20; the device id itself is appended as typed.
        if (!Utility.isValueNullOrEmpty(deviceidStr)) {
            qStr = "?DEVICEID=" + deviceidStr + "&DEVICETYPE=" + Constants.DEVICETYPE.replace(" ", "%20");
        }
        // For example, profile id 42 with device id 123 gives HOME_URL + APP_ID +
        // "profile/42/update?DEVICEID=123&DEVICETYPE=" followed by the device type.
        String strUrl = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent) + "/update" + qStr;
        ServerJSONAsyncTask object = new ServerJSONAsyncTask(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_wait),
                true, strUrl, postJsonObject(), APIConstants
                .REQUEST_TYPE.POST, this, parser);
        // postJsonObject() is evaluated at this point, so the body reflects the field values at
        // the moment of submit.
        Utility.execute(object);
    }

    @Override
    public void onComplete(Model mModel) {
        if (mModel != null) {
            // A RegistrationModel result shows a confirmation dialog and then closes the screen
            // through the activity's back handling.
            if (mModel.getClass().equals(RegistrationModel.class)) {
                Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.password_updated));
                mParent.onBackPressed();
            } else if (mModel.getClass().equals(LoginModel.class)) {
                LoginModel m = (LoginModel) mModel;
                if (m.isSuccess()) {
                    updateAdditionalInfo();
                } else {
                    Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.email_and_password_match));
                }
            }
        }
    }

    /**
     * Copies stored profile values into the form, skipping null or empty values so that layout
     * defaults stay visible.
     */
    private void prepopulateAdditionalInfoData() {

        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getDeviceid())) {
            edt_hr_id.setText(mRegistrationModel.getDeviceid());
        }
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getBirthdate())) {
            edt_select_bday.setText(Utility.setTimeyy(mRegistrationModel.getBirthdate()));
        }
        // Weight is written only when it is above zero, so a stored 0 leaves the field empty.
        if (mRegistrationModel.getWeight() > 0) {
            edt_select_weight.setText("" + mRegistrationModel.getWeight());
        }
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getGender())) {
            // Any non-empty gender that the model does not report as female is shown as male.
            if (mRegistrationModel.isFemale())
                edt_select_gender.setText(mParent.getString(R.string.gender_female));
            else
                edt_select_gender.setText(mParent.getString(R.string.gender_male));
        }
        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getShoesize())) {
            edt_select_shoe_size.setText(mRegistrationModel.getShoesize());
        }

        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getNickname())) {
            edt_screen_name.setText(mRegistrationModel.getNickname());
        }

        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getEmergencyname())) {
            edt_emergency_name.setText(mRegistrationModel.getEmergencyname());
        }

        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getReferral())) {
            edt_refered_by.setText(mRegistrationModel.getReferral());
        }

        if (!Utility.isValueNullOrEmpty(mRegistrationModel.getEmergencyphone())) {
            edt_emergency_phone_number.setText(mRegistrationModel.getEmergencyphone());
        }
        // These setChecked calls fire the switch listeners whenever the state changes. A stored
        // false therefore overrides the true set during configuration and hides the screen-name or
        // shoe-size field.
        sw_email_updates.setChecked(mRegistrationModel.isOptin());
        sw_want_participate_studio_performance.setChecked(mRegistrationModel.isScreenoptin());
        sw_shoes.setChecked(mRegistrationModel.isShoerental());

        // The referral field gets the same list lookup as the click handler, so the field's look
        // matches how it will behave when tapped.
        ArrayList<String> list = AdditionalInfoValidations.getReferralsList(mParent.mConfigurationsModel,LocationUtils.getPrimaryLocationId(mParent));
        // Only an empty, non-null list removes the arrow and allows typing. A null list falls to
        // the else branch and keeps the down-arrow icon.
        if (list != null && list.size() == 0) {
            edt_refered_by.setFocusableInTouchMode(true);
            edt_refered_by.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable downArrow = AppCompatResources.getDrawable(mParent,R.drawable.icon_down_arrow);
            edt_refered_by.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrow, null);
        }


    }

    /**
     * Ties a switch to an EditText: on, it fades the field in, shows it and uses the theme colour;
     * off, it fades the field out, hides it and uses the border colour. Called before the switch
     * is first set, so that first setChecked already runs this logic.
     */
    public void switchWithEnableTextView(final Activity activity, final Switch checkBox, final EditText editText) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (buttonView.isChecked()) {
                    editText.animate().alpha(1f).setDuration(750);
                    editText.setVisibility(View.VISIBLE);
                    Utility.checkedModeUI(StyleUtils.getThemeColor(activity), checkBox);

                } else {
                    editText.animate().alpha(0f).setDuration(1000);
                    editText.setVisibility(View.GONE);
                    Utility.checkedModeUI(ContextCompat.getColor(activity, R.color.border_et_select), checkBox);

                }
            }

        });
    }


    /**
     * Assembles the full profile body. Edited fields come from the views, trimmed, with empty
     * strings for blanks, and every other attribute is copied from mRegistrationModel, so the
     * update carries all of them.
     */
    public JSONObject postJsonObject() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("PROFILEID", PrefsHelper.getProfileId(mParent));
            obj.put("FIRSTNAME", mRegistrationModel.getFirstname());
            obj.put("LASTNAME", mRegistrationModel.getLastname());

            // Gender is mapped to a single letter: empty gives "", "female" in any case gives "F",
            // and any other text gives "M".
            if (Utility.isValueNullOrEmpty(edt_select_gender.getText().toString())) {
                obj.put("GENDER", "");
            } else if (edt_select_gender.getText().toString().equalsIgnoreCase("Female")) {
                obj.put("GENDER", "F");
            } else {
                obj.put("GENDER", "M");
            }

            // The birthday is sent in whatever text form the date dialog or prepopulation put into
            // the field; it is not reformatted here.
            if (!Utility.isValueNullOrEmpty(edt_select_bday.getText().toString())) {
                obj.put("BIRTHDATE", edt_select_bday.getText().toString());
            } else {
                obj.put("BIRTHDATE", "");
            }

            obj.put("EMAIL", mRegistrationModel.getEmail());

            // The switch values are sent as the strings "true" and "false", not as JSON booleans,
            // unlike USEPROFILEZONES and the other flags copied from the model below.
            if (sw_email_updates != null && sw_email_updates.isChecked()) {
                obj.put("OPTIN", "true");
            } else {
                obj.put("OPTIN", "false");
            }

            if (sw_want_participate_studio_performance != null && sw_want_participate_studio_performance.isChecked()) {
                obj.put("SCREENOPTIN", "true");
            } else {
                obj.put("SCREENOPTIN", "false");
            }

            if (sw_shoes != null && sw_shoes.isChecked()) {
                obj.put("SHOERENTAL", "true");
            } else {
                obj.put("SHOERENTAL", "false");
            }

            if (Utility.isValueNullOrEmpty(edt_emergency_name.getText().toString().trim())) {
                obj.put("EMERGENCYNAME", "");
            } else {
                obj.put("EMERGENCYNAME", edt_emergency_name.getText().toString().trim());
            }
            // The emergency email and relationship have no inputs on this screen, so their stored
            // values are sent back unchanged.
            obj.put("EMERGENCYEMAIL", mRegistrationModel.getEmergencyemail());
            obj.put("EMERGENCYRELATIONSHIP", mRegistrationModel.getEmergencyrelationship());
            if (Utility.isValueNullOrEmpty(edt_emergency_phone_number.getText().toString().trim())) {
                obj.put("EMERGENCYPHONE", "");
            } else {
                obj.put("EMERGENCYPHONE", edt_emergency_phone_number.getText().toString().trim());
            }

            obj.put("HEIGHTFEET", mRegistrationModel.getHeightfeet());
            obj.put("HEIGHTINCHES", mRegistrationModel.getHeightinches());

            // A weight field that is empty after trimming sends 0, the stored value for no weight;
            // a non-empty one is sent untrimmed.
            if (!Utility.isValueNullOrEmpty(edt_select_weight.getText().toString().trim())) {
                obj.put("WEIGHT", edt_select_weight.getText().toString());
            } else {
                obj.put("WEIGHT", 0);
            }

            if (Utility.isValueNullOrEmpty(edt_screen_name.getText().toString().trim())) {
                obj.put("NICKNAME", "");
            } else {
                obj.put("NICKNAME", edt_screen_name.getText().toString().trim());
            }

            if (Utility.isValueNullOrEmpty(edt_select_shoe_size.getText().toString().trim())) {
                obj.put("SHOESIZE", "");
            } else {
                obj.put("SHOESIZE", edt_select_shoe_size.getText().toString().trim());
            }

            // External id, phones, notes and the five heart-rate zone bounds are copied straight
            // from the stored model.
            obj.put("EXTERNALID", mRegistrationModel.getExternalid());
            obj.put("ACTIVE", "true");
            obj.put("HOMEPHONE", mRegistrationModel.getHomephone());
            obj.put("WORKPHONE", mRegistrationModel.getWorkphone());
            obj.put("MOBILEPHONE", mRegistrationModel.getMobilephone());
            obj.put("NOTES", mRegistrationModel.getNotes());

            obj.put("HRZONE0START", mRegistrationModel.getHrzone0start());
            obj.put("HRZONE0END", mRegistrationModel.getHrzone0end());
            obj.put("HRZONE1START", mRegistrationModel.getHrzone1start());
            obj.put("HRZONE1END", mRegistrationModel.getHrzone1end());
            obj.put("HRZONE2START", mRegistrationModel.getHrzone2start());
            obj.put("HRZONE2END", mRegistrationModel.getHrzone2end());
            obj.put("HRZONE3START", mRegistrationModel.getHrzone3start());
            obj.put("HRZONE3END", mRegistrationModel.getHrzone3end());
            obj.put("HRZONE4START", mRegistrationModel.getHrzone4start());
            obj.put("HRZONE4END", mRegistrationModel.getHrzone4end());

            obj.put("USEPROFILEZONES", mRegistrationModel.isUseprofilezones());
            obj.put("MAXHEARTRATEOVERRIDE", mRegistrationModel.getMaxheartrateoverride());

            if (Utility.isValueNullOrEmpty(edt_hr_id.getText().toString().trim())) {
                obj.put("DEVICEID", "");
            } else {
                obj.put("DEVICEID", edt_hr_id.getText().toString().trim());
            }

            obj.put("CHALLENGEOPTIN", mRegistrationModel.isChallengeoptin());
            obj.put("FIRSTTIMEVISITOR", mRegistrationModel.isFirsttimevisitor());
            obj.put("ISVIP", mRegistrationModel.isvip());
            obj.put("IMAGE", mRegistrationModel.getImage());
            if (Utility.isValueNullOrEmpty(edt_refered_by.getText().toString().trim())) {
                obj.put("REFERRAL", "");
            } else {
                obj.put("REFERRAL", edt_refered_by.getText().toString().trim());
            }
            obj.put("FACEBOOKID", mRegistrationModel.getFacebookid());
            obj.put("FACEBOOKTOKEN", mRegistrationModel.getFacebooktoken());
            obj.put("PRIMARYLOCATIONID", mRegistrationModel.getPrimarylocationid());
            // The address is sent as a one-element array, and the login object carries empty
            // credentials.
            obj.put("ProfileAddresses", getProfileAddressesObject());
            obj.put("login", getLoginObject());
            obj.put("sendEmail", "1");


        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Always sends an empty USERNAME and PASSWORD pair; nothing from the form goes in here.
     */
    private JSONObject getLoginObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("USERNAME", "");
            obj.put("PASSWORD", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Wraps the stored address in a JSONArray with exactly one object. COMPANY is always empty,
     * and the other parts come from the model.
     */
    private JSONArray getProfileAddressesObject() {
        JSONArray obj = new JSONArray();
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("STREET1", mRegistrationModel.getStreet1());
            jObj.put("STREET2", mRegistrationModel.getStreet2());
            jObj.put("CITY", mRegistrationModel.getCity());
            jObj.put("STATE", mRegistrationModel.getState());
            jObj.put("ZIP", mRegistrationModel.getZip());
            jObj.put("COMPANY", "");
            jObj.put("COUNTRY", mRegistrationModel.getCountry());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is added outside the try, so the array still holds one entry even if a put
        // above threw partway through.
        obj.put(jObj);
        return obj;
    }

    /**
     * Applies the configuration flags to field visibility. The shoe and in-studio blocks also wire
     * up their switches and turn them on, so the linked fields start visible until the profile
     * values are applied.
     */
    private void setAdditionalFieldsVisibility(ConfigurationsModel configurationsModel) {
        if (configurationsModel.isDISPLAYPROFILEHEARTRATE()) {
            edt_hr_id.setVisibility(View.VISIBLE);
        } else {
            edt_hr_id.setVisibility(View.GONE);
        }

        if (configurationsModel.isDISPLAYPROFILEBIRTHDAY()) {
            edt_select_bday.setVisibility(View.VISIBLE);
        } else {
            edt_select_bday.setVisibility(View.GONE);
        }

        if (configurationsModel.isDISPLAYPROFILEWEIGHT()) {
            edt_select_weight.setVisibility(View.VISIBLE);
        } else {
            edt_select_weight.setVisibility(View.GONE);
        }

        if (configurationsModel.isDISPLAYPROFILEGENDER()) {
            edt_select_gender.setVisibility(View.VISIBLE);
        } else {
            edt_select_gender.setVisibility(View.GONE);
        }

        // One block serves both shoe flags: if either is set, the shoe-rental switch and the
        // shoe-size field are both shown.
        if (configurationsModel.isDISPLAYPROFILESHOESIZE() || configurationsModel.isDISPLAYPROFILESHOERENTAL()) {
            switchWithEnableTextView(mParent, sw_shoes, edt_select_shoe_size);
            // The listener is attached before this call, so switching the default unchecked state
            // to checked runs the fade-in and recolouring at once.
            sw_shoes.setChecked(true);
            lly_shoes.setVisibility(View.VISIBLE);
            edt_select_shoe_size.setVisibility(View.VISIBLE);
        } else {
            lly_shoes.setVisibility(View.GONE);
            edt_select_shoe_size.setVisibility(View.GONE);
        }

        // The screen-name field is tied to the participation switch: it is shown with the row here
        // and hidden whenever the switch is off.
        if (configurationsModel.isDISPLAYPROFILEINSTUDIO()) {
            lly_want_to_participate.setVisibility(View.VISIBLE);
            edt_screen_name.setVisibility(View.VISIBLE);
            switchWithEnableTextView(mParent, sw_want_participate_studio_performance, edt_screen_name);
            sw_want_participate_studio_performance.setChecked(true);
        } else {
            lly_want_to_participate.setVisibility(View.GONE);
            edt_screen_name.setVisibility(View.GONE);
        }

        if (configurationsModel.isDISPLAYPROFILEEMERGENCY()) {
            edt_emergency_name.setVisibility(View.VISIBLE);
            edt_emergency_phone_number.setVisibility(View.VISIBLE);
        } else {
            edt_emergency_name.setVisibility(View.GONE);
            edt_emergency_phone_number.setVisibility(View.GONE);
        }

        // Visibility only; whether the referral field is a picker or free text is decided
        // separately from the location's referral list.
        if (configurationsModel.isDisplayreferredby()) {
            edt_refered_by.setVisibility(View.VISIBLE);
        } else {
            edt_refered_by.setVisibility(View.GONE);
        }
    }
}
