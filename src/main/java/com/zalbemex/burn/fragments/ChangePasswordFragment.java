/*
 * Runs a change-password screen for a DashboardActivity, and the new password is saved only after
 * the current password is checked by a login request. A click on update validates the three fields
 * locally and posts a login request with the current password. onComplete receives that result as
 * a LoginModel and, on success, posts the stored profile with a nested login object to the profile
 * update endpoint. A second onComplete call, with a RegistrationModel, reports the update and
 * closes the screen. Both requests report back through the same IAsyncCaller callback, so the
 * result's class decides which step comes next.
 */
package com.zalbemex.burn.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.exceptions.PasswordDontMatchException;
import com.zalbemex.burn.exceptions.PasswordEmptyException;
import com.zalbemex.burn.exceptions.PasswordLengthException;
import com.zalbemex.burn.exceptions.PasswordLetterException;
import com.zalbemex.burn.exceptions.PasswordNumericException;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.RegistrationModel;
import com.zalbemex.burn.parser.LoginParser;
import com.zalbemex.burn.parser.RegistrationParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PasswordValidator;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.SchedulingSystemHelper;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives both async results through IAsyncCaller.onComplete, so a single instance drives the
 * whole two-request sequence.
 */
public class ChangePasswordFragment extends Fragment implements IAsyncCaller {

	public static final String TAG = ChangePasswordFragment.class.getName();
	/**
	 * Views are assigned by ButterKnife.bind in onCreateView and stay null until then.
	 */
	@BindView(R.id.et_current_password)
	EditText et_current_password;
	@BindView(R.id.et_new_password)
	EditText et_new_password;
	@BindView(R.id.et_confirm_password)
	EditText et_confirm_password;
	@BindView(R.id.btn_update)
	Button btn_update;
	@BindView(R.id.layout_password)
	View layout_password;

	@BindView(R.id.tv_change_password)
	TextView tv_change_password;

	@BindView(R.id.tv_back_icon)
	TextView tv_back_icon;
	@BindView(R.id.tv_one)
	TextView tv_one;
	@BindView(R.id.tv_second)
	TextView tv_second;
	@BindView(R.id.tv_third)
	TextView tv_third;
	@BindView(R.id.tv_fourth)
	TextView tv_fourth;
	@BindView(R.id.tv_fifth)
	TextView tv_fifth;
	@BindView(R.id.tv_sixth)
	TextView tv_sixth;
	@BindView(R.id.tv_one_message)
	TextView tv_one_message;
	@BindView(R.id.tv_second_message)
	TextView tv_second_message;
	@BindView(R.id.tv_third_message)
	TextView tv_third_message;
	@BindView(R.id.tv_fourth_message)
	TextView tv_fourth_message;
	@BindView(R.id.tv_fifth_message)
	TextView tv_fifth_message;
	@BindView(R.id.tv_sixth_message)
	TextView tv_sixth_message;

	/**
	 * Host activity, cast in onCreate; every dialog, preference read and back navigation here goes
	 * through it.
	 */
	private DashboardActivity mParent;
	private View rootView;
	/**
	 * Profile data copied into the update request; it is loaded once in initUi, so the update
	 * sends the values present when the view was first built.
	 */
	private LoginModel mRegistrationModel;
	private String mPassword="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		mParent = (DashboardActivity) getActivity();
		ToolbarUtils.setDashboardStatusBar(mParent);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


		// Returning the cached view means binding and initUi run once per fragment instance, even
		// if the view is requested again, for example after returning from the back stack.
		if (null != rootView)
			return rootView;
		rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
		// Must run before initUi, which reads the bound views.
		ButterKnife.bind(this, rootView);
		initUi();
		return rootView;
	}

	private void initUi() {
		// Hides the host's menu button while this screen is shown.
		mParent.img_menu_open.setVisibility(View.GONE);
		tv_back_icon.setTypeface(Utility.getSimpleLineIcons(mParent));
		tv_change_password.setTypeface(Utility.getOswaldRegular(mParent));
		StyleUtilsKt.applyStyling(btn_update);
		et_current_password.setTypeface(Utility.getOswaldLight(mParent));
		et_new_password.setTypeface(Utility.getOswaldLight(mParent));
		et_confirm_password.setTypeface(Utility.getOswaldLight(mParent));
		// Must be set before any update request, because updateToApi reads every profile field
		// from it.
		mRegistrationModel = ConfigurationUtils.getAlternateLoginModel(mParent);
		Typeface custom_font = Utility.getOswaldLight(mParent);
		tv_one.setTypeface(custom_font);
		tv_second.setTypeface(custom_font);
		tv_third.setTypeface(custom_font);
		tv_fourth.setTypeface(custom_font);
		tv_fifth.setTypeface(custom_font);
		tv_sixth.setTypeface(custom_font);

		tv_one_message.setTypeface(custom_font);
		tv_second_message.setTypeface(custom_font);
		tv_third_message.setTypeface(custom_font);
		tv_fourth_message.setTypeface(custom_font);
		tv_fifth_message.setTypeface(custom_font);
		tv_sixth_message.setTypeface(custom_font);

		// The password section is shown only when SchedulingSystemHelper.isAbcFinancial is true
		// for the host.
		if (SchedulingSystemHelper.isAbcFinancial(mParent)){
			layout_password.setVisibility(View.VISIBLE);
		}else {
			layout_password.setVisibility(View.GONE);
		}
	}

	// Verifies the current password by logging in before the profile update is sent.
	private void validateLogin() {
		LoginParser mParser = new LoginParser();
		String currentPassword = et_current_password.getText().toString();
		// If a put fails, the exception is only printed and the request is still sent with
		// whatever was added before the failure.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("USERNAME", PrefsHelper.getSharedPrefStringData(getActivity(), "USER_NAME"));
			jsonObject.put("PASSWORD", currentPassword);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Builds HOME_URL, APP_ID, "/login/" and the stored multilocation id in that order; with
		// values "H/", "A" and "L" the result is "H/A/login/L". Locale.US keeps the formatting
		// independent of the device locale.
		String url = String.format(Locale.US , "%1$s%2$s/login/%3$s",APIUrls.HOME_URL,Constants.APP_ID,PrefsHelper.getSharedPrefStringData(mParent,"KEY_MULTILOCATION_ID"));

		// Passing this as caller routes the LoginModel result to onComplete, which starts the
		// update only if the login succeeded.
		Utility.execute(new ServerJSONAsyncTask(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_wait), true, url, jsonObject, APIConstants.REQUEST_TYPE.POST, this, mParser, false));

	}

	@OnClick(R.id.tv_back_icon)
	void callBack(){
		mParent.onBackPressed();
	}

	/**
	 * Bound as the update button's click handler.
	 */
	@OnClick(R.id.btn_update)
	void changePassword(){
		// Without a network connection the click does nothing and shows no message.
		if(Utility.isNetworkAvailable(mParent)) {
			updateChangePassword();
		}
	}

	/**
	 * The current field is checked first, then PasswordValidator checks the new and confirm
	 * fields; only when no exception is thrown does the login request start.
	 */
	private void updateChangePassword() {
		String currentPassword = et_current_password.getText().toString();
		String newPassword = et_new_password.getText().toString();
		String confirmPassword = et_confirm_password.getText().toString();

		// An empty current password stops here, before any validation or network call.
		if (currentPassword.isEmpty()) {
			Utility.requestFocusError(et_current_password, mParent);
			Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.err_enter_current_password));
			return;
		}
		try {
			PasswordValidator.validatePassword(newPassword, confirmPassword);
			// Reached only if validatePassword returned normally, since any of the caught
			// exceptions skips it.
			validateLogin();

		} catch (PasswordLengthException ex) {
			Utility.requestFocusError(et_new_password, mParent);
			Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.enter_valid_password));

		} catch (PasswordNumericException | PasswordLetterException ex) {
			Utility.requestFocusError(et_new_password, mParent);
			Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.enter_min_one_numeric));

		} catch (PasswordDontMatchException ex) {
			Utility.requestFocusError(et_confirm_password, mParent);
			Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.password_do_not_match));

		} catch (PasswordEmptyException ex) {
			Utility.requestFocusError(et_new_password, mParent);
			Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.err_enter_new_password));
		}
	}

	/**
	 * Sends the full stored profile together with the new credentials, so the server receives a
	 * complete record and not only the password. Boolean and numeric values are sent as strings
	 * through concatenation with "".
	 */
	private void updateToApi() {

		JSONObject jsonObject = new JSONObject();
		try {
			// In org.json on Android, putting a null value removes the key, so a missing field is
			// left out of the body instead of being sent as null.
			jsonObject.put("PROFILEID", PrefsHelper.getProfileId(mParent));
			jsonObject.put("FIRSTNAME", mRegistrationModel.getFirstname());
			jsonObject.put("LASTNAME", mRegistrationModel.getLastname());
			jsonObject.put("GENDER", mRegistrationModel.getGender());
			jsonObject.put("EMAIL", mRegistrationModel.getEmail());
			jsonObject.put("BIRTHDATE", mRegistrationModel.getBirthdate() + "");
			jsonObject.put("OPTIN", mRegistrationModel.isOptin() + "");
			jsonObject.put("SCREENOPTIN", mRegistrationModel.isScreenoptin() + "");
			jsonObject.put("EMERGENCYNAME", mRegistrationModel.getEmergencyname());
			jsonObject.put("EMERGENCYEMAIL", mRegistrationModel.getEmergencyemail());
			jsonObject.put("EMERGENCYPHONE", mRegistrationModel.getEmergencyphone());
			jsonObject.put("EMERGENCYRELATIONSHIP", mRegistrationModel.getEmergencyrelationship());
			jsonObject.put("HEIGHTFEET", mRegistrationModel.getHeightfeet() + "");
			jsonObject.put("HEIGHTINCHES", mRegistrationModel.getHeightinches() + "");
			jsonObject.put("WEIGHT", mRegistrationModel.getWeight() + "");
			jsonObject.put("NICKNAME", mRegistrationModel.getNickname() + "");
			jsonObject.put("SHOESIZE", mRegistrationModel.getShoesize() + "");
			jsonObject.put("EXTERNALID", mRegistrationModel.getExternalid() + "");
			jsonObject.put("ACTIVE", mRegistrationModel.isActive() + "");
			jsonObject.put("SHOERENTAL", mRegistrationModel.isShoerental() + "");
			jsonObject.put("HOMEPHONE", mRegistrationModel.getHomephone());
			jsonObject.put("WORKPHONE", mRegistrationModel.getWorkphone());
			jsonObject.put("MOBILEPHONE", mRegistrationModel.getMobilephone());
			jsonObject.put("NOTES", mRegistrationModel.getNotes());
			jsonObject.put("HRZONE0START", mRegistrationModel.getHrzone0start() + "");
			jsonObject.put("HRZONE0END", mRegistrationModel.getHrzone0end() + "");
			jsonObject.put("HRZONE1START", mRegistrationModel.getHrzone1start() + "");
			jsonObject.put("HRZONE1END", mRegistrationModel.getHrzone1end() + "");
			jsonObject.put("HRZONE2START", mRegistrationModel.getHrzone2start() + "");
			jsonObject.put("HRZONE2END", mRegistrationModel.getHrzone2end() + "");
			jsonObject.put("HRZONE3START", mRegistrationModel.getHrzone3start() + "");
			jsonObject.put("HRZONE3END", mRegistrationModel.getHrzone3end() + "");
			jsonObject.put("HRZONE4START", mRegistrationModel.getHrzone4start() + "");
			jsonObject.put("HRZONE4END", mRegistrationModel.getHrzone4end() + "");
			jsonObject.put("USEPROFILEZONES", mRegistrationModel.isUseprofilezones() + "");
			jsonObject.put("MAXHEARTRATEOVERRIDE", mRegistrationModel.getMaxheartrateoverride() + "");
			jsonObject.put("DEVICEID", mRegistrationModel.getDeviceid() + "");
			jsonObject.put("CHALLENGEOPTIN", mRegistrationModel.isChallengeoptin() + "");
			jsonObject.put("FIRSTTIMEVISITOR", mRegistrationModel.isFirsttimevisitor() + "");
			jsonObject.put("ISVIP", mRegistrationModel.isFirsttimevisitor() + "");
			jsonObject.put("IMAGE", mRegistrationModel.getImage());
			jsonObject.put("REFERRAL", mRegistrationModel.getReferral());
			jsonObject.put("FACEBOOKID", mRegistrationModel.getFacebookid());
			jsonObject.put("FACEBOOKTOKEN", mRegistrationModel.getFacebooktoken());
			jsonObject.put("ProfileAddresses", mRegistrationModel.getProfileAddresses());
			// Carries the username and the new password that the update stores.
			jsonObject.put("login", getLoginObject());
			jsonObject.put("sendEmail", "1");
			jsonObject.put("PRIMARYLOCATIONID", mRegistrationModel.getPrimarylocationid());


		} catch (JSONException e) {
			e.printStackTrace();
		}

		RegistrationParser mParser = new RegistrationParser();

		// Uri.Builder encodes each path segment, so a profile id with special characters stays a
		// single segment; the query adds ForceUpdatePassword=true.
		final String url = APIUrls.HOME_URI
				.buildUpon().appendPath(APIUrls.APP_ID)
				.appendPath("profile").appendPath(PrefsHelper.getProfileId(mParent))
				.appendPath("update")
				.appendQueryParameter("ForceUpdatePassword", String.valueOf(true))
				.toString();
		// The RegistrationParser result comes back to onComplete as a RegistrationModel, which
		// ends the sequence.
		Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(getActivity(), R.string.please_wait), true, url,
				jsonObject, APIConstants.REQUEST_TYPE.POST, this, mParser));
	}

	/**
	 * Builds the credentials object nested in the update request.
	 */
	private JSONObject getLoginObject(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("USERNAME", PrefsHelper.getSharedPrefStringData(getActivity(), "USER_NAME"));
			// The confirm field is read at this point, after the login round trip, so the value
			// sent is the field's current text rather than the text that was validated.
			jsonObject.put("PASSWORD", et_confirm_password.getText().toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Dispatches on the exact runtime class of the result, so a subclass of either model matches
	 * neither branch and is ignored.
	 */
	@Override
	public void onComplete(Model model) {
		if (null != model) {
			// Update finished: the dialog is shown, then the screen is popped from the back stack.
			if (model.getClass().equals(RegistrationModel.class)) {
				Utility.showCustomOKOnlyDialog(mParent,Utility.getResourcesString(mParent,R.string.password_updated));
				mParent.onBackPressed();
			}else if(model.getClass().equals(LoginModel.class)){
				LoginModel mLoginModel = (LoginModel) model;
				// A successful login confirms the current password and triggers the second
				// request.
				if (mLoginModel.isSuccess()) {
					updateToApi();
				}else {
					Utility.showCustomOKOnlyDialog(mParent,Utility.getResourcesString(mParent, R.string.current_password_do_not_match));
				}
			}

		} else {
			// A null result from either request shows the current-password message.
			Utility.showCustomOKOnlyDialog(mParent,Utility.getResourcesString(mParent, R.string.current_password_do_not_match));
		}
	}


}
