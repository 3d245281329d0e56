/*
 * Shows a form for a card's number, holder, expiry and billing address, and fills it from a
 * PaymentOptionsDataModel passed in the arguments under "CARD_DATA" when one is present. Tapping
 * the expiry, state or country field opens a pick list, and the state list depends on the country
 * text. Submitting first checks the required fields in order, then asks for the account password
 * and posts it to the login endpoint. Only a successful LoginModel reply in onComplete triggers
 * the card post, and a successful UpdateCreditCardModel reply leaves the screen. Both requests
 * report back through the same IAsyncCaller.onComplete, which tells them apart by result type.
 */
package com.zalbemex.burn.fragments;

import android.app.Dialog;
import android.net.Uri;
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
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PaymentOptionsDataModel;
import com.zalbemex.burn.models.UpdateCreditCardModel;
import com.zalbemex.burn.parser.LoginParser;
import com.zalbemex.burn.parser.UpdateCreditCardParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.CreditCardDrawableTextWatcher;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.RegistrationTextWatcher;
import com.zalbemex.burn.utils.RegistrationValidation;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.UpdateInfoValidations;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class UpdateCreditCardFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = UpdateCreditCardFragment.class.getName();

    @BindView(R.id.tv_back_icon)
    TextView tv_back_icon;
    @BindView(R.id.tv_update_credit_card)
    TextView tv_update_credit_card;
    @BindView(R.id.tv_billing_address)
    TextView tv_billing_address;
    @BindView(R.id.edt_card_number)
    EditText edt_card_number;
    @BindView(R.id.edt_card_holders_name)
    EditText edt_card_holders_name;
    @BindView(R.id.edt_expiration_month)
    EditText edt_expiration_month;
    @BindView(R.id.edt_expiration_year)
    EditText edt_expiration_year;
    @BindView(R.id.edt_billing_address_one)
    EditText edt_billing_address_one;
    @BindView(R.id.edt_billing_address_two)
    EditText edt_billing_address_two;
    @BindView(R.id.edt_city)
    EditText edt_city;
    @BindView(R.id.edt_state)
    EditText edt_state;
    @BindView(R.id.edt_zipcode)
    EditText edt_zipcode;
    @BindView(R.id.edt_country)
    EditText edt_country;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    private View rootView;
    /**
     * Null when no CARD_DATA argument was given; the form then starts empty and setDataIfEdit
     * changes nothing.
     */
    private PaymentOptionsDataModel paymentOptionsDataModel;
    /**
     * Country names for the country pick list, loaded once in initUi and read by
     * openCountrySpinner.
     */
    private ArrayList<String> countryList;
    /**
     * Host activity, set in onCreate. It is used for every dialog, typeface, preference lookup and
     * back navigation here.
     */
    private DashboardActivity mParent;
    /**
     * Stays true when the arguments carry no "isCardsAvailable" key at all.
     */
    private boolean isCardsAvailable = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a DashboardActivity, before any
        // view is created.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);

        // With CARD_DATA present, getBoolean returns false when "isCardsAvailable" is missing, so
        // the default of true is replaced in that case.
        if (getArguments() != null && getArguments().containsKey("CARD_DATA")) {
            paymentOptionsDataModel = (PaymentOptionsDataModel) getArguments().getSerializable("CARD_DATA");
            isCardsAvailable = getArguments().getBoolean("isCardsAvailable");
        }

        // Reads the flag again without requiring a card, so a caller that passes only
        // isCardsAvailable still sets it.
        if (getArguments() != null && getArguments().containsKey("isCardsAvailable"))
            isCardsAvailable = getArguments().getBoolean("isCardsAvailable");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the cached root skips inflating, binding and initUi a second time. The views,
        // listeners and edits made earlier stay in place.
        if (rootView != null) return rootView;
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_update_credit_card, container, false);
        // Connects the @BindView fields and @OnClick methods to rootView. initUi must run after
        // this, or every view field it touches is still null.
        ButterKnife.bind(this, rootView);
        // Once per view: the text watchers are added and the fields filled only here.
        initUi();
        return rootView;
    }

    /**
     * Styles the fields and attaches one watcher per field. It relies on the views bound just
     * before in onCreateView.
     */
    private void initUi() {
        tv_update_credit_card.setTypeface(Utility.getOswaldLight(mParent));
        tv_billing_address.setTypeface(Utility.getOswaldLight(mParent));
        StyleUtilsKt.applyStyling(btn_submit);

        if (!isCardsAvailable) {
            edt_card_holders_name.setHint("Cardholder");
        }
        edt_card_holders_name.setHint("Cardholder");
        tv_back_icon.setTypeface(Utility.getSimpleLineIcons(mParent));
        edt_card_number.setTypeface(Utility.getOswaldRegular(mParent));
        edt_card_holders_name.setTypeface(Utility.getOswaldRegular(mParent));
        edt_expiration_month.setTypeface(Utility.getOswaldRegular(mParent));
        edt_expiration_year.setTypeface(Utility.getOswaldRegular(mParent));
        edt_billing_address_one.setTypeface(Utility.getOswaldRegular(mParent));
        edt_billing_address_two.setTypeface(Utility.getOswaldRegular(mParent));
        edt_city.setTypeface(Utility.getOswaldRegular(mParent));
        edt_state.setTypeface(Utility.getOswaldRegular(mParent));
        edt_zipcode.setTypeface(Utility.getOswaldRegular(mParent));
        edt_country.setTypeface(Utility.getOswaldRegular(mParent));


        // The card number gets two watchers: a CreditCardDrawableTextWatcher and a
        // RegistrationTextWatcher like the other fields. Both see every edit, in the order they
        // were added.
        edt_card_number.addTextChangedListener(new CreditCardDrawableTextWatcher(edt_card_number));
        edt_card_number.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_card_number));
        edt_card_holders_name.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_card_holders_name));
        edt_expiration_month.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_expiration_month));
        edt_expiration_year.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_expiration_year));
        edt_billing_address_one.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_billing_address_one));
        edt_billing_address_two.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_billing_address_two));
        edt_city.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_city));
        edt_state.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_state));
        edt_zipcode.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_zipcode));
        edt_country.addTextChangedListener(new RegistrationTextWatcher(mParent, edt_country));

        // Loaded here because openCountrySpinner reads countryList.
        countryList = new RegistrationValidation().getCountryNames(mParent);
        // Runs after the watchers are attached, so the setText calls in edit mode pass the loaded
        // values through those watchers as well.
        setDataIfEdit();
    }

    /**
     * Only acts in edit mode. The card number is shown as twelve asterisks plus the stored last
     * four, for example last four 4242 gives ************4242. Address line two is not filled.
     */
    private void setDataIfEdit() {
        if (paymentOptionsDataModel != null) {
            this.edt_card_number.setText("************" + paymentOptionsDataModel.getLASTFOUR());
            this.edt_card_holders_name.setText(paymentOptionsDataModel.getCARDHOLDER());
            this.edt_expiration_month.setText(paymentOptionsDataModel.getEXPMONTH());
            this.edt_expiration_year.setText(paymentOptionsDataModel.getEXPYEAR());
            this.edt_billing_address_one.setText(paymentOptionsDataModel.getADDRESS());
            this.edt_city.setText(paymentOptionsDataModel.getCITY());
            this.edt_state.setText(paymentOptionsDataModel.getSTATE());
            this.edt_zipcode.setText(paymentOptionsDataModel.getPOSTAL());
            this.edt_country.setText(paymentOptionsDataModel.getCOUNTRY());
        }
    }


    /**
     * Each tap builds a fresh year list and hands it, the year field and the title "Expiration
     * Year" to diaplaySpinnerForSelection.
     */
    @OnClick(R.id.edt_expiration_year)
    void selectExpirationYear() {
        ArrayList<String> YearList = new UpdateInfoValidations().getYearList();
        UpdateInfoValidations registrationUtils = new UpdateInfoValidations();
        registrationUtils.diaplaySpinnerForSelection(edt_expiration_year, YearList, mParent, "Expiration Year");

    }

    /**
     * Same pattern as the year picker, using the month list and the month field.
     */
    @OnClick(R.id.edt_expiration_month)
    void selectExpirationMonth() {
        ArrayList<String> monthList = new UpdateInfoValidations().getMonthList();
        UpdateInfoValidations registrationUtils = new UpdateInfoValidations();
        registrationUtils.diaplaySpinnerForSelection(edt_expiration_month, monthList, mParent, "Expiration Month");
    }

    /**
     * State choices follow the country text. "United states" in any letter case is looked up as
     * "US", and any other non-blank value by its trimmed text. A blank country leaves countryId as
     * the empty string. A null or empty state list shows a dialog naming the country instead of a
     * pick list.
     */
    @OnClick(R.id.edt_state)
    void openStateSpinner() {
        String countryId = "";
        if (!Utility.isValueNullOrEmpty(edt_country.getText().toString().trim())) {
            if (edt_country.getText().toString().equalsIgnoreCase("United states"))
                countryId = new RegistrationValidation().getCountryID(mParent, "US");
            else
                countryId = new RegistrationValidation().getCountryID(mParent, edt_country.getText().toString().trim());
        }
        ArrayList<String> stateNameList = new RegistrationValidation().getStateNames(mParent, countryId);
        if (stateNameList != null && stateNameList.size() > 0) {
            new RegistrationValidation().diaplaySpinnerForSelection(edt_state, stateNameList, mParent, "Choose State");
        } else Utility.showCustomOKOnlyDialog(mParent, getResources().getString(R.string.str_no_states_available_for_counrty, edt_country.getText().toString()));
    }

    /**
     * Uses countryList from initUi with edt_country as the target field. openStateSpinner later
     * maps that field's text to a country id.
     */
    @OnClick(R.id.edt_country)
    void openCountrySpinner() {
        Utility.showSpinnerDialog(mParent, " Choose Country", countryList, edt_country);
    }

    /**
     * One callback for both tasks started here, and a null result is ignored. A failed card result
     * shows its message, while a successful one leaves through the activity's back handling.
     * LoginModel is matched by exact class, so a subclass falls to the last branch. A successful
     * login starts the card post, and a failed one does nothing in its branch. Any other model
     * shows the incorrect-password text only when its message equals that exact credentials
     * string.
     */
    @Override
    public void onComplete(Model result) {
        if (result != null) {
            if (result instanceof UpdateCreditCardModel) {
                UpdateCreditCardModel model = (UpdateCreditCardModel) result;
                if (!model.isSuccess()) {
                    Utility.showCustomOKOnlyDialog(mParent, model.getMessage());
                } else {
                    mParent.onBackPressed();
                }
            } else if (result.getClass().equals(LoginModel.class)) {
                LoginModel login = (LoginModel) result;
                if (login.isSuccess()) {
                    submitDataToServer();
                }
            } else {
                if (!result.isSuccess() && "The credentials entered do not match.".equals(result.getMessage()))
                    Utility.showCustomOKOnlyDialog(mParent, getString(R.string.error_message_incorrect_password));
            }
        }
    }

    @OnClick(R.id.tv_back_icon)
    void callBack() {
        mParent.onBackPressed();
    }

    /**
     * The password dialog opens only when isValidFields returns true, so nothing is sent while a
     * required field is empty.
     */
    @OnClick(R.id.btn_submit)
    void btnSubmit() {
        if (isValidFields()) {
            showPasswordDialog();
        }
    }

    /**
     * The dialog is dismissed only for a non-empty password, right after callLogin starts the
     * request. An empty entry leaves it open and shows a toast.
     */
    private void showPasswordDialog() {
        final Dialog dialog_password_conformation = new Dialog(mParent);
        dialog_password_conformation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_password_conformation.setContentView(R.layout.password_conformation_dialog);
        TextView tvPasswordConformation = dialog_password_conformation.findViewById(R.id.tv_password_conformation);
        final EditText editText = dialog_password_conformation.findViewById(R.id.edt_user_password);
        tvPasswordConformation.setTypeface(Utility.getOswaldLight(mParent));
        editText.setTypeface(Utility.getOswaldLight(mParent));

        Button btnSubmit = dialog_password_conformation.findViewById(R.id.btn_submit);
        StyleUtilsKt.applyStyling(btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utility.isValueNullOrEmpty(editText.getText().toString())) {
                    callLogin(editText.getText().toString());
                    dialog_password_conformation.dismiss();
                } else
                    Utility.showToastMessage(mParent, getString(R.string.err_enter_current_password));
            }
        });
        dialog_password_conformation.show();
    }

    /**
     * Posts USERNAME, taken from the USER_NAME preference, and the typed PASSWORD to HOME_URL +
     * APP_ID + "/login/" + the KEY_MULTILOCATION_ID preference. The parsed LoginModel returns
     * through onComplete. The object is created before the puts, so a failing put still sends the
     * keys already added.
     */
    private void callLogin(String password) {
        LoginParser loginParser = new LoginParser();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("USERNAME", PrefsHelper.getSharedPrefStringData(mParent, "USER_NAME"));
            jsonObject.put("PASSWORD", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = APIUrls.HOME_URL + Constants.APP_ID + "/login/" + PrefsHelper.getSharedPrefStringData(mParent, "KEY_MULTILOCATION_ID");
        ServerJSONAsyncTask jsonAsyncTask = new ServerJSONAsyncTask(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_wait), true, url, jsonObject, APIConstants.REQUEST_TYPE.POST, UpdateCreditCardFragment.this, loginParser);
        Utility.execute(jsonAsyncTask);
    }

    /**
     * Reached only from onComplete after a successful login. It posts the current field texts
     * exactly as typed. Nothing here differs between adding a new card and editing the one passed
     * in CARD_DATA.
     */
    private void submitDataToServer() {
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("CARDNUMBER", edt_card_number.getText().toString());
            params.put("CARDEXPMONTH", edt_expiration_month.getText().toString());
            params.put("CARDEXPYEAR", edt_expiration_year.getText().toString());
            params.put("STREET", edt_billing_address_one.getText().toString());
            params.put("STREET2", edt_billing_address_two.getText().toString());
            params.put("CARDNAME", edt_card_holders_name.getText().toString());
            params.put("CITY", edt_city.getText().toString());
            params.put("ZIP", edt_zipcode.getText().toString());
            params.put("STATE", edt_state.getText().toString());
            params.put("COUNTRY", edt_country.getText().toString());
        } catch (JSONException e) {
            Timber.e("Caught exception trying to build json params for card add/update");
        }

        UpdateCreditCardParser updateCardParser = new UpdateCreditCardParser();

        // Builds payments URI + api/app/{APP_ID}/profile/{profile id}/add-payment-option2 with
        // FacilityLocationID as a query parameter. appendPath percent-encodes each segment, so an
        // id with a slash stays within one segment.
        Uri.Builder builder = APIUrls.PAYMENTS_URI.buildUpon()
                .appendPath("api")
                .appendPath("app")
                .appendPath(APIUrls.APP_ID)
                .appendPath("profile")
                .appendPath(PrefsHelper.getProfileId(mParent))
                .appendPath("add-payment-option2")
                .appendQueryParameter("FacilityLocationID", LocationUtils.getPrimaryLocationId(mParent));

        ServerJSONAsyncTask serverJSONAsyncTask = new ServerJSONAsyncTask(getActivity(),
                Utility.getResourcesString(getActivity(), R.string.please_wait),
                true, builder.toString(), params, APIConstants.REQUEST_TYPE.POST, UpdateCreditCardFragment.this,
                updateCardParser);
        Utility.execute(serverJSONAsyncTask);
    }


    //verifying all given field are valid and not empty
    private boolean isValidFields() {
        // Checks the fields top to bottom and stops at the first empty one, showing its message
        // and focusing it. Address line two is the only field not checked. The result is true only
        // when all nine checked fields are non-empty.
        boolean validFields = false;
        if (Utility.isValueNullOrEmpty(edt_card_number.getText().toString())) {
            Utility.showCustomOKOnlyDialog(mParent, "Please enter card number");
            Utility.requestFocusError(edt_card_number, mParent);
        } else if (Utility.isValueNullOrEmpty(edt_card_holders_name.getText().toString())) {
            Utility.showCustomOKOnlyDialog(mParent, "Please enter card holders name");
            Utility.requestFocusError(edt_card_holders_name, mParent);
        } else if (Utility.isValueNullOrEmpty(edt_expiration_month.getText().toString())) {
            Utility.showCustomOKOnlyDialog(mParent, "Please enter expiration month");
            Utility.requestFocusError(edt_expiration_month, mParent);
        } else if (Utility.isValueNullOrEmpty(edt_expiration_year.getText().toString())) {
            Utility.showCustomOKOnlyDialog(mParent, "Please enter expiration year");
            Utility.requestFocusError(edt_expiration_year, mParent);
        } else if (Utility.isValueNullOrEmpty(edt_billing_address_one.getText().toString())) {
            Utility.showCustomOKOnlyDialog(mParent, "Please enter billing address 1");
            Utility.requestFocusError(edt_billing_address_one, mParent);
        } else if (Utility.isValueNullOrEmpty(edt_city.getText().toString())) {
            Utility.showCustomOKOnlyDialog(mParent, "Please enter city");
            Utility.requestFocusError(edt_city, mParent);
        } else if (Utility.isValueNullOrEmpty(edt_state.getText().toString())) {
            Utility.showCustomOKOnlyDialog(mParent, "Please enter state");
            Utility.requestFocusError(edt_state, mParent);
        } else if (Utility.isValueNullOrEmpty(edt_zipcode.getText().toString())) {
            Utility.showCustomOKOnlyDialog(mParent, "Please enter zipcode");
            Utility.requestFocusError(edt_zipcode, mParent);
        } else if (Utility.isValueNullOrEmpty(edt_country.getText().toString())) {
            Utility.showCustomOKOnlyDialog(mParent, "Please enter country");
            Utility.requestFocusError(edt_country, mParent);
        } else {
            validFields = true;
        }
        return validFields;
    }


}
