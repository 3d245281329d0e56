/*
 * Shows the settings screen inside the dashboard activity. It hides the dashboard's menu button,
 * footer and background, styles its rows, and wires taps to the privacy policy, the store page,
 * the feedback dialog, back navigation and two push-notification toggles. The toggles depend on a
 * device record fetched from the server with a GET; the resulting PushNotificationAllowModel is
 * cached in a field, flipped locally on each tap, and the new pair of flags is POSTed back. Both
 * requests report to onComplete, which tells the responses apart by model type and redraws each
 * toggle icon green for true and red for false.
 */
package com.zalbemex.burn.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.PushNotificationAllowModel;
import com.zalbemex.burn.models.PushNotificationUpdateModel;
import com.zalbemex.burn.parser.PushNotificationUpdateParser;
import com.zalbemex.burn.parser.PushNotificatonAllowParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.CommonRateDialog;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.SettingsValidations;

import org.json.JSONObject;

import java.util.Objects;

/**
 * Implements IAsyncCaller so the server tasks started here hand their parsed models back to
 * onComplete.
 */
public class SettingsFragment extends Fragment implements IAsyncCaller
{
    public static final String TAG = SettingsFragment.class.getName();

    /**
     * Host activity, cast once in onCreate; every UI helper, preference read and server task here
     * takes it as context, and its public views are hidden from here.
     */
    private DashboardActivity mParent;

    /**
     * Kept across onCreateView calls so the layout is inflated, bound and loaded only once per
     * fragment instance; later calls return this same view.
     */
    private View rootView;

    /**
     * Filled by loadConfigurationAndLogin from the login and configuration models; empty strings
     * until then.
     */
    private String str_fname = "", str_lname = "", str_mail = "";
    private String str_listen360 = "";

    /**
     * Read in navigateToPrivacyPolicy for the policy HTML and facility email; null until
     * loadConfigurationAndLogin runs.
     */
    private ConfigurationsModel mConfigurationsModel;
    private LoginModel mLoginModel;

    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.tv_rate_app)
    TextView tv_rate_app;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.tv_str_authorise_fitbit)
    TextView tv_str_authorise_fitbit;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    /**
     * Icon showing the OPTOUT flag as green or red; both it and the sw_notification label trigger
     * callNotification.
     */
    @BindView(R.id.sw_notification_action)
    ImageView sw_notification_action;

    /**
     * Icon showing the RECEIVEAUTONOTIFICATIONS flag; both it and the sw_reminder label trigger
     * callReminder.
     */
    @BindView(R.id.sw_reminder_action)
    ImageView sw_reminder_action;


    @BindView(R.id.sw_notification)
    TextView sw_notification;
    @BindView(R.id.sw_reminder)
    TextView sw_reminder;

    @BindView(R.id.appVersion)
    TextView appVersion;

    //Back

    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // On a later onCreateView the cached view is reused, so only the host's menu button and
        // footer are hidden again; settings and configuration are not reloaded.
        if (rootView != null)
        {
            mParent.img_menu_open.setVisibility(View.GONE);
            mParent.layout_dash_board_footer.setVisibility(View.GONE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent,R.color.white));
        }
        else
        {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_settings, container, false);
            // Bind Butter Knife
            ButterKnife.bind(this, rootView);
            //App Version
            appVersion.setText("3.20.2");
            appVersion.setTypeface(Utility.getOswaldLight(mParent));

            initUi();
            // Fetches the device's current flags. Until onComplete delivers them,
            // pushNotificationAllowModel stays null and a tap on either toggle fetches them again.
            retrieveDeviceSettings();
            // Runs after initUi and retrieveDeviceSettings. navigateToPrivacyPolicy reads
            // mConfigurationsModel, so a tap before this line finds it null and only logs the
            // analytics event.
            loadConfigurationAndLogin();
        }

        return rootView;
    }

    /**
     * Copies names, email and the LISTEN360KEY value out of the locally stored models; it calls
     * their getters directly, so both lookups must return a model.
     */
    private void loadConfigurationAndLogin()
    {
        mConfigurationsModel = ConfigurationUtils.getConfig(mParent);
        mLoginModel = ConfigurationUtils.getAlternateLoginModel(mParent);
        str_fname = mLoginModel.getFirstname();
        str_lname = mLoginModel.getLastname();
        str_mail = mLoginModel.getEmail();
        str_listen360 = mConfigurationsModel.getLISTEN360KEY();
    }

    /**
     * Init UI elements here
     **/
    private void initUi()
    {
        mParent.img_menu_open.setVisibility(View.GONE);
        mParent.layout_dash_board_footer.setVisibility(View.GONE);
        mParent.img_bg.setVisibility(View.GONE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent,R.color.white));
        tv_feedback.setTypeface(Utility.getOswaldLight(mParent));
        tv_str_authorise_fitbit.setTypeface(Utility.getOswaldLight(mParent));
        tv_str_authorise_fitbit.setVisibility(View.GONE);
        tv_privacy_policy.setTypeface(Utility.getOswaldLight(mParent));

        tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));
        tv_toolbar_title.setText(Utility.getResourcesString(mParent, R.string.str_settings));
        tv_rate_app.setTypeface(Utility.getOswaldLight(mParent));

        sw_notification.setTypeface(Utility.getOswaldLight(mParent));
        sw_reminder.setTypeface(Utility.getOswaldLight(mParent));
    }


    @OnClick({R.id.sw_notification_action,R.id.sw_notification})
    void callNotification()
    {
        // OPTOUT true is what onComplete draws as the green icon, so a tap while green sends false
        // and a tap while red sends true.
        if (pushNotificationAllowModel != null && pushNotificationAllowModel.getOPTOUT())
        {
            // Posts first and then clears the local flag; either order sends the same pair, since
            // the new value is passed as an argument and only RECEIVEAUTONOTIFICATIONS is read
            // from the model.
            updatePushNotificationSetting(false, pushNotificationAllowModel.isRECEIVEAUTONOTIFICATIONS());
            pushNotificationAllowModel.setOPTOUT(false);
            AnalyticsManager.trackAmplitude("notification toggle tapped", "toggle state", "off");
        }
        else
        {
            // Without the stored flags the other one is unknown, so they are fetched instead of
            // posting a guess.
            if (pushNotificationAllowModel == null)
            {
                retrieveDeviceSettings();
                return;
            }
            pushNotificationAllowModel.setOPTOUT(true);
            // E.g. stored OPTOUT false and RECEIVEAUTONOTIFICATIONS true: the tap posts (true,
            // true), and the icon turns green only when the update response reaches onComplete.
            updatePushNotificationSetting(true, pushNotificationAllowModel.isRECEIVEAUTONOTIFICATIONS());
            AnalyticsManager.trackAmplitude("notification toggle tapped", "toggle state", "on");
        }
    }

    /**
     * Mirrors callNotification for the RECEIVEAUTONOTIFICATIONS flag: OPTOUT is sent unchanged
     * from the cached model, and the local flag flips at once while the icon waits for the
     * server's reply.
     */
    @OnClick({R.id.sw_reminder_action,R.id.sw_reminder})
    void callReminder()
    {
        if (pushNotificationAllowModel != null && pushNotificationAllowModel.isRECEIVEAUTONOTIFICATIONS())
        {
            // E.g. stored (OPTOUT true, RECEIVEAUTONOTIFICATIONS true): the tap posts (true,
            // false).
            updatePushNotificationSetting(pushNotificationAllowModel.getOPTOUT(), false);
            pushNotificationAllowModel.setRECEIVEAUTONOTIFICATIONS(false);
            AnalyticsManager.trackAmplitude("reminders toggle tapped", "toggle state", "off");
        }
        else
        {
            // Without the stored flags the other one is unknown, so they are fetched instead of
            // posting a guess.
            if (pushNotificationAllowModel == null)
            {
                retrieveDeviceSettings();
                return;
            }
            pushNotificationAllowModel.setRECEIVEAUTONOTIFICATIONS(true);
            updatePushNotificationSetting(pushNotificationAllowModel.getOPTOUT(), true);
            AnalyticsManager.trackAmplitude("reminders toggle tapped", "toggle state", "on");
        }
    }

   /**
    * Last device flags fetched by retrieveDeviceSettings, assigned only in onComplete. Toggle taps
    * flip its flags in place, so a following tap posts from local state without a new fetch; the
    * update response does not replace it.
    */
   private PushNotificationAllowModel pushNotificationAllowModel;

    /**
     * Sends both flags for this profile and push token, so each call must carry the current value
     * of the flag it is not changing. The booleans go as the strings "true" or "false".
     */
    private void updatePushNotificationSetting(boolean optOut, boolean receiveAutoNotifications)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("PROFILEID", PrefsHelper.getProfileId(mParent));
            params.put("MOBILEDEVICEID", PrefsHelper.getFirebaseToken(mParent));
            params.put("MOBILEDEVICETYPE", "Android");
            params.put("OPTOUT", String.valueOf(optOut));
            params.put("RECEIVEAUTONOTIFICATIONS", String.valueOf(receiveAutoNotifications));

        }
        catch (Exception exception)
        {
            // If a put fails, the request still goes out with only the keys added before it.
            exception.printStackTrace();
        }

        // The update parser yields a PushNotificationUpdateModel, which onComplete uses to redraw
        // both icons from the server's answer.
        PushNotificationUpdateParser mParser = new PushNotificationUpdateParser();
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, APIUrls.HOME_URL +APIUrls.APP_ID+ "profile/device", params, APIConstants.REQUEST_TYPE.POST, this, mParser,false));

    }

    /**
     * GETs the device record for the stored profile ID and push token, both placed in the URL
     * path; the allow parser yields the PushNotificationAllowModel that onComplete caches. Runs
     * when the view is first built, and again on a toggle tap while nothing is cached.
     */
    private void retrieveDeviceSettings()
    {
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent)+"/retrievedevice/"+ PrefsHelper.getFirebaseToken(mParent);
        Utility.showLog("Url", "Url" + url);
        PushNotificatonAllowParser mParser = new PushNotificatonAllowParser();
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, url, null, APIConstants.REQUEST_TYPE.GET, this, mParser));
    }


    /**
     * Shows the policy only when configuration is loaded and the policy text is non-empty; the
     * analytics event is logged either way.
     */
    @OnClick(R.id.tv_privacy_policy)
    void navigateToPrivacyPolicy()
    {
        if (mConfigurationsModel != null && !Utility.isValueNullOrEmpty(mConfigurationsModel.getPrivacypolicy()))
        {
            // replaceAll treats its first argument as a regex, while replace is literal. Without a
            // FACILITYEMAIL the policy's own address stays.
            String policy = mConfigurationsModel.getPrivacypolicy().replaceAll("ZalbeMex", Utility.getResourcesString(mParent, R.string.app_name)).replace("privacy@zalbemex.io", Objects.toString(mConfigurationsModel.getFACILITYEMAIL(), "privacy@zalbemex.io"));
            // Receives the substituted HTML, with the brand text replaced by this app's app_name
            // string resource.
            new SettingsValidations().displayTermsAndConditionsHtml(mParent, policy);
        }
        AnalyticsManager.trackAmplitude("privacy policy tapped");
    }

    /**
     * Opens this package's store page through an ACTION_VIEW intent, with hl=en in the query. The
     * package name comes from getActivity(), so the fragment must be attached when this runs.
     */
    @OnClick(R.id.tv_rate_app)
    void navigateRateApp()
    {
        String PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName() + "&hl=en";
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAYSTORE_URL));
        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(rateIntent);
        AnalyticsManager.trackAmplitude("rate this app tapped");
    }

    @OnClick(R.id.tv_feedback)
    void navigateFeedback()
    {
        // The feedback dialog opens only with a network connection; without one, the tap shows
        // nothing but is still tracked.
        if (Utility.isNetworkAvailable(mParent))
        {
            new CommonRateDialog().displayFeedBackDialog(mParent, "FEEDBACK");
        }
        AnalyticsManager.trackAmplitude("feedback tapped");
    }

    @OnClick(R.id.iv_tool_back)
    void navigateToBack()
    {
        // Leaves the screen through the host activity's own back handling.
        mParent.onBackPressed();
    }

    @OnClick(R.id.tv_str_authorise_fitbit)
    void navigateToFitbit()
    {
        // Replaces the dashboard content with a new FitbitFragment under its TAG, passing null as
        // the third argument.
        Utility.navigateDashBoardFragment(new FitbitFragment(),
                FitbitFragment.TAG, null, mParent);
    }

    /**
     * Both server tasks report here, and the model's type tells which request finished. A null
     * model or any other type changes nothing.
     */
    @Override
    public void onComplete(Model model)
    {
        if (model != null)
        {
            if (model instanceof PushNotificationUpdateModel)
            {
                PushNotificationUpdateModel pushNotificationUpdateModel = (PushNotificationUpdateModel) model;
                // The update response carries OPTOUT as a string, compared case-insensitively with
                // "true", while the reminder flag is already a boolean.
                if (pushNotificationUpdateModel.getOptout().equalsIgnoreCase("true"))
                    sw_notification_action.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.green_icon));
                else
                    sw_notification_action.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.red_icon));

                if (pushNotificationUpdateModel.isRECEIVEAUTONOTIFICATIONS())
                    sw_reminder_action.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.green_icon));
                else
                    sw_reminder_action.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.red_icon));

            }
            else if (model instanceof PushNotificationAllowModel)
            {
                // Caches the fetched model so toggle taps can flip it; the icons follow the same
                // green-for-true rule as the update branch.
                pushNotificationAllowModel = (PushNotificationAllowModel) model;
                if (pushNotificationAllowModel.getOPTOUT())
                    sw_notification_action.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.green_icon));
                else
                    sw_notification_action.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.red_icon));

                if (pushNotificationAllowModel.isRECEIVEAUTONOTIFICATIONS())
                    sw_reminder_action.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.green_icon));
                else
                    sw_reminder_action.setImageDrawable(AppCompatResources.getDrawable(mParent, R.drawable.red_icon));
            }
        }
    }
}
