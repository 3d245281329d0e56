/*
 * Shows a web-portal page for booking, waitlisting or modifying a class appointment inside a
 * WebView and turns the portal's result into native dialogs. onCreate reads the appointment id,
 * location id, booking model and origin screen from the arguments, onCreateView picks one of three
 * portal URLs from them, and setUI configures and loads the WebView. The inner WebClient inspects
 * each finished page's URL: a booking confirmation opens a success dialog, which fetches the spot
 * number through ServerJSONAsyncTask and receives it in onComplete, while other portal messages or
 * a modification pop the fragment. The dialog's calendar button and addEvent, reached through the
 * static getInstance reference, both end in addEventToCalendar.
 */
package com.zalbemex.burn.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.customviews.CustomProgressDialog;
import com.zalbemex.burn.interfaces.IAddEvent;
import com.zalbemex.burn.models.LocationsModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.models.SpotNumberModel;
import com.zalbemex.burn.parser.SpotNumberParser;
import com.zalbemex.burn.permissions.AppPermissions;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.DeviceCalendarHelper;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.UrlValidation;

import timber.log.Timber;

/**
 * Serves as click listener for the toolbar back icon, as IAsyncCaller for the spot-number request
 * and as IAddEvent for calendar insertion.
 */
public class ScheduleWebViewFragment extends Fragment implements View.OnClickListener, IAsyncCaller, IAddEvent {

    public static final String TAG = "WebViewFragment";

    private WebView webView;
    /**
     * Starts empty so the equalsIgnoreCase checks in onCreateView and onResume have a value when
     * no FROM argument is given.
     */
    private String mBackScreenFrom = "";
    private DashboardActivity mParent;
    CustomProgressDialog progress;
    private String url;
    private Toolbar mToolbar;
    private View rootView;
    /**
     * Both ids stay 0 unless the arguments carry APPOINTMENTID, in which case they are sent to the
     * portal as apptid=0 and LocationID=0.
     */
    private int mAppointmentId;
    private int mLocationId;
    /**
     * Must be present unless the fragment was opened from PROFILE_EDIT, because onCreateView reads
     * its booking status and the success dialog reads its time, name, instructor and facility.
     */
    private ScheduleDateModel mScheduleDateModel;
    private TextView tv_spot;
    /**
     * Cleared when the success dialog opens, so a success page that finishes more than once shows
     * the dialog only once for this fragment instance.
     */
    private boolean can_show_alert = true;
    /**
     * Static so code holding no reference to this fragment can reach addEvent through getInstance.
     * It points at the fragment whose view was created most recently and is null until
     * onCreateView has run, and again once that fragment is destroyed.
     */
    private static IAddEvent iAddEvent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a DashboardActivity, since onResume touches its footer and menu views
        // and the dialogs use it as their context.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
        // LOCATION_ID is read only when APPOINTMENTID is present, so the two ids are always set
        // together.
        if (getArguments() != null & getArguments().containsKey("APPOINTMENTID")) {
            mAppointmentId = getArguments().getInt("APPOINTMENTID");
            mLocationId = getArguments().getInt("LOCATION_ID");
        }
        if (getArguments() != null & getArguments().containsKey("ScheduleDateModel")) {
            mScheduleDateModel = (ScheduleDateModel) getArguments().getSerializable("ScheduleDateModel");
        }
        if (getArguments() != null & getArguments().containsKey(Constants.FROM)) {
            mBackScreenFrom = getArguments().getString(Constants.FROM);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before the view exists, so getInstance can return this fragment as soon as
        // onCreateView starts.
        iAddEvent = this;

        // Three URL shapes: PROFILE_EDIT opens pickaspot with modify=1, a waitlist booking status
        // opens SchedulePayment with actType=1 and From=Waitlist, and any other case opens
        // pickaspot. For appointment 42 at location 7 the edit case yields
        // .../webportal/pickaspot/<stored value>?apptid=42&LocationID=7&modify=1, which then
        // passes through getFinalUrl.
        if (mBackScreenFrom.equalsIgnoreCase("PROFILE_EDIT"))
        {
            url = APIUrls.WEB_URI.buildUpon().appendPath("webportal").appendPath("pickaspot").appendPath(PrefsHelper.getSharedPrefStringData(mParent, "")).appendQueryParameter("apptid", String.valueOf(mAppointmentId)).appendQueryParameter("LocationID", String.valueOf(mLocationId)).appendQueryParameter("modify", "1").toString();
            url = UrlValidation.getFinalUrl(url, mParent);
        }
        else if (mScheduleDateModel.getBOOKINGSTATUS().equalsIgnoreCase("waitlist")) {
            url = APIUrls.WEB_URI.buildUpon().appendPath("webportal").appendPath("SchedulePayment").appendPath(PrefsHelper.getSharedPrefStringData(mParent, "")).appendQueryParameter("actType", "1").appendQueryParameter("apptid", String.valueOf(mAppointmentId)).appendQueryParameter("From", "Waitlist").appendQueryParameter("LocationID", String.valueOf(mLocationId)).toString();
            url = UrlValidation.getFinalUrl(url, mParent);
        } else {
            url = APIUrls.WEB_URI.buildUpon().appendPath("webportal").appendPath("pickaspot").appendPath(PrefsHelper.getSharedPrefStringData(mParent, "")).appendQueryParameter("apptid", String.valueOf(mAppointmentId)).appendQueryParameter("LocationID", String.valueOf(mLocationId)).toString();
            url = UrlValidation.getFinalUrl(url, mParent);

        }
        Timber.d("URL Is: %1$s", url);
        if (mToolbar != null)
            mToolbar.setVisibility(View.GONE);
        // rootView must be assigned before setUI, because setUI finds the toolbar views through
        // this field rather than through its parameter.
        rootView = inflater.inflate(R.layout.fragment_schedule_web_view, container, false);
        setUI(rootView);
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUI(View view) {

        // The toolbar back icon is the only view wired to onClick.
        ImageView iv_tool_back = rootView.findViewById(R.id.iv_tool_back);
        TextView tv_tool_title = rootView.findViewById(R.id.tv_toolbar_title);
        tv_tool_title.setText(Utility.getResourcesString(mParent, R.string.schedule));
        tv_tool_title.setTypeface(Utility.getOswaldBold(getActivity()));
        iv_tool_back.setOnClickListener(this);
        if (!Utility.isValueNullOrEmpty(url)) {
            // The progress dialog and the WebView are set up only when a URL exists; the progress
            // dialog stays up until onPageFinished sees the page at 100 percent.
            progress = new CustomProgressDialog(getActivity());
            progress.showProgress("");
            webView = view.findViewById(R.id.webview);
            webView.setBackgroundColor(Color.TRANSPARENT);
            // JavaScript, DOM storage and script-opened windows are enabled for the portal's
            // pages, while file access is turned off.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            WebClient webViewClient = new WebClient();
            webView.setWebViewClient(webViewClient);
            // Every request from this WebView carries this fixed mobile user-agent string in place
            // of the default one.
            webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
            // Mixed-content mode lets some plain-HTTP resources load on HTTPS portal pages; the
            // method exists only from Lollipop on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // A PDF link is not loaded directly but passed as the url query parameter of an online
            // document viewer.
            if (url.endsWith(".pdf")) {
                webView.loadUrl("https://docs.google.com/viewer?url=" + url);
            } else if (!Utility.isValueNullOrEmpty(url))
                webView.loadUrl(url);
            webView.setWebChromeClient(new WebChromeClient());
        }

    }

    /**
     * Builds a full-screen dialog that cannot be cancelled, so only the close icon or My Classes
     * leave it, and both also pop this fragment. The duration argument is not read.
     */
    private void scheduleClassSuccessDialog(String duration) {
        final Dialog mDialog = new Dialog(mParent);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_schedule_class);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        final TextView tv_close_icon = mDialog.findViewById(R.id.tv_close_icon);
        final TextView tv_confirm_your_appointment = mDialog.findViewById(R.id.tv_confirm_your_appointment);
        final TextView tv_time_class_name_instructor_name = mDialog.findViewById(R.id.tv_time_class_name_instructor_name);
        final TextView tv_date = mDialog.findViewById(R.id.tv_date);
        final TextView tv_location = mDialog.findViewById(R.id.tv_location);
        // Kept in a field because onComplete fills it in after the spot-number request returns.
        tv_spot = mDialog.findViewById(R.id.tv_spot);
        final TextView tv_my_classes = mDialog.findViewById(R.id.tv_my_classes);
        final View view = mDialog.findViewById(R.id.view);
        Animation in = AnimationUtils.loadAnimation(mParent, R.anim.move);
        view.startAnimation(in);
        final Button btnAddToCalendar = mDialog.findViewById(R.id.btn_add_to_calendar);
        StyleUtilsKt.applyStyling(btnAddToCalendar);
        tv_close_icon.setTypeface(Utility.getMaterialIconsRegular(mParent));
        // The greeting uses the stored profile first name with its first letter capitalized.
        tv_confirm_your_appointment.setText(getString(R.string.confirmed_appointment, Utility.convertFirstLetterToUpperCase(PrefsHelper.getSharedPrefStringData(mParent, "PROFILE_FIRST_NAME"))));
        String startDateAsTime = mScheduleDateModel.getStartDateAsTime();
        String className = mScheduleDateModel.getNAME();
        String instructorName = mScheduleDateModel.getINSTRUCTORFIRSTNAME() + " " + mScheduleDateModel.getINSTRUCTORLASTNAME();

        tv_confirm_your_appointment.setTypeface(Utility.getOswaldRegular(mParent));
        tv_date.setTypeface(Utility.getOswaldLight(mParent));
        tv_location.setTypeface(Utility.getOswaldLight(mParent));
        tv_spot.setTypeface(Utility.getOswaldLight(mParent));
        tv_my_classes.setTypeface(Utility.getOswaldLight(mParent));
        tv_time_class_name_instructor_name.setTypeface(Utility.getOswaldRegular(mParent));
        tv_time_class_name_instructor_name.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_my_classes.setTextColor(StyleUtils.getThemeColor(mParent));
        // Three lines: the start time, the class name, and the instructor's first and last name.
        tv_time_class_name_instructor_name.setText(startDateAsTime + "\n" + className + "\n" + instructorName);
        tv_date.setText(mScheduleDateModel.getStartDateAsText());

        // Looks up the facility by the model's location id so the dialog can show its name, city
        // and state.
        LocationsModel location = LocationUtils.getLocation(getContext(), String.valueOf(mScheduleDateModel.getFACILITYLOCATIONID()));
        tv_location.setText(getString(R.string.facility_location_and_state, location.getName(), location.getCity(), location.getState()));
        // Starts the asynchronous spot request while the dialog is built; the result arrives in
        // onComplete.
        getSpotNumber();
        tv_my_classes.setPaintFlags(tv_my_classes.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_my_classes.setText("My Classes");
        tv_my_classes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // The portal fragment is popped before ProfileFragment is opened, so Back does not
                // return to the finished portal page.
                getActivity().getSupportFragmentManager().popBackStack();
                Utility.navigateDashBoardFragment(new ProfileFragment(), ProfileFragment.TAG, null, mParent);
                AnalyticsManager.trackAmplitude("my classes button tapped");
            }
        });
        tv_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
                AnalyticsManager.trackAmplitude("dismiss confirmation view button tapped");

            }
        });
        btnAddToCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without calendar permission the tap only requests it with request code 15 and
                // adds nothing; adding the event then has to go through addEvent.
                if (ActivityCompat.checkSelfPermission(mParent, android.Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    new AppPermissions().singlePermission(mParent, "calendar", 15);
                } else {
                    addEventToCalendar();
                }
                AnalyticsManager.trackAmplitude("add to calendar button tapped");
            }
        });
        mDialog.show();
        AnalyticsManager.trackAmplitude("confirmation view loaded");
    }

    private void getSpotNumber() {

        SpotNumberParser spotNumberParser = new SpotNumberParser();

        // Builds the REST path by concatenation, for example profile id 12 and appointment 42 give
        // HOME_URL + APP_ID + "profile/12/appointment/42".
        String url = APIUrls.HOME_URL + APIUrls.APP_ID + "profile/" + PrefsHelper.getProfileId(mParent) + "/appointment/" + mAppointmentId;

        // Sends a GET request with a please-wait message, and SpotNumberParser turns the JSON
        // reply into the SpotNumberModel that onComplete expects.
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, url, null, APIConstants.REQUEST_TYPE.GET, this, spotNumberParser));
    }

    /**
     * Keeps PDF and phone links out of the WebView and reads the portal's result from each
     * finished page.
     */
    private class WebClient extends WebViewClient {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true marks the link as handled by the app, and false lets the WebView load
            // it. Only the WebResourceRequest overload is overridden, so these checks apply from
            // Lollipop on.
            Uri uri = request.getUrl();
            if (uri.toString().endsWith(".pdf")) {
                view.loadUrl("https://docs.google.com/viewer?url=" + uri.toString());
                return true;
            }
            // A tel: link opens the dialer with the number filled in; ACTION_DIAL does not place
            // the call.
            if (uri.toString().startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                return true;
            }
            return false;
        }

        // The web portal reports the booking result through query parameters of the finished page.
        @Override
        public void onPageFinished(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String msg = uri.getQueryParameter("msg");
            String date = uri.getQueryParameter("date");
            String duration = uri.getQueryParameter("duration");
            String title = uri.getQueryParameter("title");
            Timber.d("URL: %1$s", url);
            if (!Utility.isValueNullOrEmpty(msg)) {
                // Lowercasing makes the phrase match case-insensitive. A success message opens the
                // dialog only when date, duration and title are all non-empty, and otherwise
                // nothing happens. A purchase message or any other non-empty message is shown in
                // an OK dialog and the fragment is popped.
                String smMsg = msg.toLowerCase();
                if (smMsg.contains("you are booked, thank you!") || smMsg.contains("successfully")) {
                    if (!Utility.isValueNullOrEmpty(date) && !Utility.isValueNullOrEmpty(duration) && !Utility.isValueNullOrEmpty(title)) {
                        if (can_show_alert) {
                            can_show_alert = false;
                            scheduleClassSuccessDialog(duration);
                        }
                    }
                }
                else if (smMsg.contains("thank you for your purchase")) {
                    String id = UrlValidation.getEndLocationId(getContext(), ConfigurationUtils.getConfig(getContext()).getLocationsModels());
                    LocationsModel locationsModel = LocationUtils.getLocation(mParent, id);
                    String fname = locationsModel.getName();
                    Utility.showCustomOKOnlyDialog(mParent, msg);
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Utility.showCustomOKOnlyDialog(mParent,msg);
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

            // Checked independently of msg. Any URL containing MType=Modify (case-sensitive) shows
            // the modified-class notice, refreshes the upcoming classes of a ProfileFragment found
            // under its tag, and pops this fragment.
            if (url.contains("MType=Modify")) {

                Utility.showCustomOKOnlyDialog(mParent, Utility.getResourcesString(mParent, R.string.you_have_modified_your_class));
                AnalyticsManager.trackAmplitude("modification succeeded");
                ProfileFragment fragment = (ProfileFragment) getFragmentManager().findFragmentByTag(ProfileFragment.TAG);
                if (fragment != null) {
                    fragment.getUpcomingClassData();
                }
                getActivity().getSupportFragmentManager().popBackStack();

            }

            // A page that finishes below 100 percent leaves the progress dialog up until a later
            // finished callback reaches 100.
            if (webView.getProgress() == 100) {
                progress.dismissProgress();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on every WebView in the process, not only this one, and resumeTimers in
        // onResume undoes it.
        webView.onPause();
        webView.pauseTimers();

    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        ToolbarUtils.setDashboardStatusBar(mParent);

        // When opened from profile editing, the dashboard chrome is restored: buy icon colors,
        // menu icon hidden and white, and the footer shown only if ISVISIBLEFOOTER is set.
        if (mBackScreenFrom.equalsIgnoreCase("PROFILE_EDIT"))
        {
            mParent.setBottomIconsColor("buy");
            mParent.img_menu_open.setVisibility(View.GONE);
            if(Constants.ISVISIBLEFOOTER)
                mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading a blank page first stops the portal's scripts. Clearing the clients afterwards
        // keeps later callbacks from reaching this destroyed fragment; the WebView is then
        // destroyed to free its resources.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        // Clears the static reference only if it still points here, so a newer fragment's
        // registration is not wiped.
        if (iAddEvent == this)
            iAddEvent = null;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_tool_back:
                mParent.onBackPressed();

                break;

        }
    }

    private void addEventToCalendar() {
        // The toast is shown after the helper call without checking whether the event was written.
        DeviceCalendarHelper.addEventToCalendar(getContext(), mScheduleDateModel);
        Toast.makeText(getActivity(), Utility.getResourcesString(getActivity(), R.string.event_created), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onComplete(Model response) {
        // A spot is shown only when it is non-empty and not "0", so a spot of "14" reads "SPOT#:
        // 14". INVISIBLE hides the text but keeps its space in the dialog's layout.
        if (response != null && response instanceof SpotNumberModel) {
            SpotNumberModel spotNumberModel = (SpotNumberModel) response;
            if (!Utility.isValueNullOrEmpty(spotNumberModel.getSpot()) && !"0".equals(spotNumberModel.getSpot())) {

                tv_spot.setText("SPOT#: " + spotNumberModel.getSpot());

            } else {

                tv_spot.setVisibility(View.INVISIBLE);

            }
        }

    }

    /**
     * Returns the fragment registered in onCreateView, or null if none has created its view yet or
     * it is destroyed.
     */
    public static IAddEvent getInstance() {
        return iAddEvent;
    }
    @Override
    public void addEvent() {
        addEventToCalendar();
    }

}
