/*
 * Runs the dashboard's home screen. It greets the member, shows a paged strip of marketing widgets
 * with dot indicators, offers refer-a-friend, check-in, profile and favourite-class shortcuts, and
 * fills a next-class card. Configuration and login data are read once in onCreate, and the view is
 * inflated and bound only on the first onCreateView; later calls return that same view. Each
 * onResume starts two background GET requests, one for the next workout and one for GDPR
 * acceptance, and both report back through onComplete, which branches on the result type. Several
 * paths end in logout, which clears stored data and restarts at the splash screen.
 */
package com.zalbemex.burn.fragments;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.SplashActivity;
import com.zalbemex.burn.adapters.HomeWidgetPageAdapter;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.customviews.NotificationPublisher;
import com.zalbemex.burn.db.ScheduleModelDataSource;
import com.zalbemex.burn.models.AcceptanceModel;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.GdprModel;
import com.zalbemex.burn.models.LocationsModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.MarketingWidgetsModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.NextWorkoutModel;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.parser.AcceptanceParser;
import com.zalbemex.burn.parser.NextWorkOutParser;
import com.zalbemex.burn.permissions.AppPermissions;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.CalendarUtils;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocalizationUtils;
import com.zalbemex.burn.utils.LocationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.SessionVariables;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.StyleUtilsKt;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.CheckInClassAlertValidation;
import com.zalbemex.burn.validations.UrlValidation;

import java.util.ArrayList;

/**
 * Implements IAsyncCaller so the ServerJSONAsyncTask instances it creates hand their parsed models
 * back to onComplete. It must be hosted by DashboardActivity, whose views and configuration it
 * reaches through mParent.
 */
public class HomeFragment extends Fragment implements IAsyncCaller {

    public static final String TAG = "HomeFragment";
    /**
     * Kept across onCreateView calls, so the layout, bindings and view pager are built once per
     * fragment instance.
     */
    View rootView;
    private DashboardActivity mParent;

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_instructor_name)
    TextView tv_instructor_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_next_class_date)
    TextView tv_next_class_date;
    @BindView(R.id.tv_spot)
    TextView tv_spot;
    @BindView(R.id.tv_spend_time)
    TextView tv_spend_time;
    @BindView(R.id.ll_dots)
    LinearLayout ll_dots;
    @BindView(R.id.ll_view_pager_layout)
    LinearLayout ll_view_pager_layout;
    @BindView(R.id.ll_next_class_widget)
    LinearLayout ll_next_class_widget;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_location)
    TextView tv_user_location;
    @BindView(R.id.btn_check_in)
    Button btn_check_in;
    @BindView(R.id.btn_refer_friend)
    Button btn_refer_friend;
    @BindView(R.id.tv_side_name)
    TextView tv_side_name;
    @BindView(R.id.tv_nextclass_lable)
    TextView tv_nextclass_lable;
    @BindView(R.id.tv_view_fav_classes)
    TextView tv_view_fav_classes;
    @BindView(R.id.frame_view_pager)
    FrameLayout frame_view_pager;
    @BindView(R.id.iv_star)
    TextView iv_star;
    /**
     * Rebuilt on every page change by addBottomDots, with one entry per marketing widget.
     */
    private TextView[] dots;
    private ConfigurationsModel configurationsModel;
    private LoginModel loginModel;
    private HomeWidgetPageAdapter homeWidgetPageAdapter;
    /**
     * Latest next-workout result from the server. It stays null until the first response arrives,
     * so setNextWorkOutData checks it before use.
     */
    private NextWorkoutModel mNextWorkoutModel;
    /**
     * Static, so one value is shared by every instance and can be read from other classes. It
     * holds the URL of the widget at the position most recently reported by onPageScrolled.
     */
    public static String str_url_marketing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mParent, configurationsModel and loginModel are set by the
        // time the view is built. The cast throws ClassCastException if the host is any other
        // activity.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setHomeFragmentStatusBar(mParent);
        configurationsModel = ConfigurationUtils.getConfig(mParent);
        // loginModel may be null and later code checks for that. configurationsModel must be
        // non-null, because onCreateView and the helpers use it without a check.
        loginModel = ConfigurationUtils.getAlternateLoginModel(mParent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // A later call reuses the cached view and only restores the parent's background and menu
        // icon. Data is not reloaded here; onResume refreshes the next class and the GDPR state.
        if (rootView != null) {
            mParent.img_bg.setVisibility(View.VISIBLE);
            mParent.img_menu_open.setVisibility(View.VISIBLE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.black));

            return rootView;
        }

        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // Binding must come before initUi and setViewPagerData, because both use the @BindView
        // fields.
        ButterKnife.bind(this, rootView);
        initUi();

        setViewPagerData();

        // The checks run in order. An inactive login logs out at once. Otherwise a cancelled app
        // shows a non-dismissable dialog whose click listener logs out. Only an active app reaches
        // setHomeScreenData.
        if (loginModel != null && !loginModel.isActive()) {
            logout();
        } else {
            if (!configurationsModel.isACTIVEAPP()) {
                Utility.showCustomNonDismissableDialog(mParent, Utility.getResourcesString(mParent, R.string.msg_for_cancelled_apps), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
            } else {
                setHomeScreenData();
            }
        }

        return rootView;
    }

    /**
     * Shows the check-in button only when the profile barcode is enabled and the user has a barcode id
     */
    private void getCheckInVisibleLogic() {
        // onCreateView allows a null login model, which has no barcode id.
        if (configurationsModel.isShowprofilebarcode() && loginModel != null && !TextUtils.isEmpty(loginModel.getBarcodeid())) {
            btn_check_in.setVisibility(View.VISIBLE);
        } else {
            btn_check_in.setVisibility(View.INVISIBLE);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Parent chrome, footer visibility and status bar are reapplied on every resume, because
        // other dashboard fragments may have changed them.
        mParent.img_bg.setVisibility(View.VISIBLE);
        mParent.img_menu_open.setVisibility(View.VISIBLE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.black));
        if (Constants.ISVISIBLEFOOTER) {
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
        } else mParent.layout_dash_board_footer.setVisibility(View.GONE);

        mParent.setBottomIconsColor("home");
        ToolbarUtils.setHomeFragmentStatusBar(mParent);
        // Both requests run on every resume and answer through onComplete. Without a network
        // neither one is sent, and the card keeps its earlier content.
        getNextWorkOut();

        getGDPRStatus();
    }


    /*
     * this method is used to set up the marketing widget view pager and its bottom dots
     * */
    private void setViewPagerData() {
        view_pager.setBackgroundColor(StyleUtils.getThemeColor(mParent, StyleUtils.EIGHTY_PERCENT_ALPHA));
        // Widgets come from the parent's configuration, not from configurationsModel. An empty
        // list hides the strip with INVISIBLE, so it still takes up its space.
        if (mParent.mConfigurationsModel.getMarketingWidgetsModel().size() > 0) {
            ll_view_pager_layout.setVisibility(View.VISIBLE);

            // The template is shrunk only when every title and subtitle has 30 characters or
            // fewer.
            if (!hasLongWidgetText(mParent.mConfigurationsModel.getMarketingWidgetsModel())) {
                decreaseTemplateSize(frame_view_pager);
            }

            homeWidgetPageAdapter = new HomeWidgetPageAdapter(mParent, mParent.mConfigurationsModel.getMarketingWidgetsModel());
            view_pager.setAdapter(homeWidgetPageAdapter);

            view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // This is called repeatedly during a drag with the position of the leftmost
                    // visible page, so the URL follows scrolling and not only settled selections.
                    str_url_marketing = mParent.mConfigurationsModel.getMarketingWidgetsModel().get(position).getUrl();
                }

                @Override
                public void onPageSelected(int position) {

                    // A selection redraws all dots, with the newly selected page highlighted.
                    addBottomDots(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Draws the dots once before any swipe, with page 0 highlighted. Without this call no
            // dots appear until the first page change.
            addBottomDots(0);
        } else {
            ll_view_pager_layout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Scans the whole list and returns true if any title or subtitle is longer than 30 characters.
     * Example: titles of 12 and 31 characters give true at the second item; titles that are all 30
     * characters or shorter give false.
     */
    private boolean hasLongWidgetText(ArrayList<MarketingWidgetsModel> widgetsModelArrayList) {
        boolean hasLongText = false;
        for (int i = 0; i < widgetsModelArrayList.size(); i++) {

            if (widgetsModelArrayList.get(i).getTitle().length() > 30 ||
                    widgetsModelArrayList.get(i).getSub_title().length() > 30) {
                hasLongText = true;
                continue;
            }

        }
        return hasLongText;
    }

    private void decreaseTemplateSize(FrameLayout frame_view_pager) {
        // The cast requires the frame's parent to be a LinearLayout. With any other parent the
        // layout params are another type and the cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                frame_view_pager.getLayoutParams();

        // Height becomes 120 dp, converted to pixels by Utility. Width fills the parent, and the
        // frame is centred.
        params.height = Utility.convertDpToPixel(120, mParent);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        frame_view_pager.setLayoutParams(params);
    }

    /**
     * Applies fonts, theme colours and button styling only. No data is loaded here.
     */
    private void initUi() {
        mParent.img_bg.setVisibility(View.VISIBLE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.black));
        StyleUtilsKt.applyStyling(btn_check_in);
        StyleUtilsKt.applyStyling(btn_refer_friend);
        tv_view_fav_classes.setTypeface(Utility.getOswaldRegular(mParent));
        tv_user_location.setTypeface(Utility.getOswaldLight(mParent));
        tv_nextclass_lable.setTypeface(Utility.getOswaldLight(mParent));
        tv_user_name.setTypeface(Utility.getOswaldRegular(mParent));
        tv_side_name.setTypeface(Utility.getThemeIcons(mParent));
        tv_side_name.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_name.setTypeface(Utility.getOswaldRegular(mParent));
        tv_instructor_name.setTypeface(Utility.getOswaldLight(mParent));
        tv_time.setTypeface(Utility.getOswaldLight(mParent));
        tv_next_class_date.setTypeface(Utility.getOswaldRegular(mParent));
        tv_spot.setTypeface(Utility.getOswaldLight(mParent));
        tv_spend_time.setTypeface(Utility.getOswaldLight(mParent));
        iv_star.setTextColor(StyleUtils.getThemeColor(mParent));
        iv_star.setTypeface(Utility.getMoonIcons(mParent));

    }

    private void setHomeScreenData() {

        // Looks for the location whose facility id matches the one UrlValidation returns, ignoring
        // case. If none matches, locationName stays empty and the welcome line reads just WELCOME
        // TO.
        String facilitylocationid = UrlValidation.getEndLocationId(mParent, configurationsModel.getLocationsModels());
        String locationName = "";

        for (int i = 0; i < configurationsModel.getLocationsModels().size(); i++) {
            LocationsModel locationsModel = configurationsModel.getLocationsModels().get(i);
            if (locationsModel.getFacilitylocationid().equalsIgnoreCase(facilitylocationid)) {
                locationName = locationsModel.getName();

                // A matching location with a redirect app id logs the user out. The loop stops at
                // the first match either way.
                if (!Utility.isValueNullOrEmpty(locationsModel.getREDIRECTAPPID())) {
                    logout();
                }
                break;
            }
        }

        // The stored first name is upper-cased inside the greeting, so a lower-case name still
        // shows in capitals between HELLO, and the exclamation mark.
        tv_user_name.setText("HELLO, " + PrefsHelper.getSharedPrefStringData(mParent, "PROFILE_FIRST_NAME").toUpperCase() + "!");
        tv_user_location.setText("WELCOME TO " + locationName.toUpperCase());
        // The button is shown only when the configuration lists the REFER widget. Example: with
        // the perk setting enabled and referral points of 250, the text is REFER A FRIEND & EARN
        // 250 POINTS. Empty points, or the setting disabled, give plain REFER A FRIEND.
        if (Utility.isWidgetThere(configurationsModel, "REFER")) {
            btn_refer_friend.setVisibility(View.VISIBLE);
            if (configurationsModel.isPERKVILLEENABLED()) {
                String perkVilleReferralPoints = configurationsModel.getPERKVILLEREFERRALPOINTS();
                if (!Utility.isValueNullOrEmpty(perkVilleReferralPoints)) {
                    String earnPoints = "REFER A FRIEND & EARN " + perkVilleReferralPoints + " POINTS";
                    btn_refer_friend.setText(earnPoints);
                } else {
                    btn_refer_friend.setText("REFER A FRIEND");
                }
            } else {
                btn_refer_friend.setText("REFER A FRIEND");
            }
        } else {
            btn_refer_friend.setVisibility(View.GONE);
        }

        getCheckInVisibleLogic();

    }



    private void logout() {
        // Stored preferences are cleared first and the analytics user properties are reset. Then
        // the dashboard finishes and the splash activity is started in its place.
        PrefsHelper.clearData(getContext());
        AnalyticsManager.trackAmplitude("logout succeeded");
        AnalyticsManager.clearUserProperties();
        mParent.finish();
        startActivity(new Intent(mParent, SplashActivity.class));
    }

    @OnClick(R.id.btn_refer_friend)
    void navigateToReferFriend() {
        // Without the contact permission nothing is opened, but the tap is still tracked below.
        // The bundle passed on is empty.
        boolean isAllowPermission = new AppPermissions().isAllowPermission("contact_refer", mParent);
        Bundle bundle = new Bundle();
        if (isAllowPermission)
            Utility.navigateDashBoardFragment(new ReferFriendFragment(), ReferFriendFragment.TAG, bundle, mParent);

        AnalyticsManager.trackAmplitude("refer a friend button tapped");
    }

    /**
     * Opens the schedule screen for the primary location, marked as coming from the home favourites link
     */
    @OnClick(R.id.tv_view_fav_classes)
    void navigateFavouriteClass() {
        Bundle bundle = new Bundle();
        bundle.putString("LOCATION_ID", LocationUtils.getPrimaryLocationId(mParent));
        bundle.putString(Constants.FROM, "HOME_VIEW_FAVOURITE");
        ScheduleFragment scheduleFragment = new ScheduleFragment();
        Utility.navigateDashBoardFragment(scheduleFragment, ScheduleFragment.TAG, bundle, mParent);

    }


    private void addBottomDots(int currentPage) {

        // Every dot is recreated on each call rather than recoloured, so the count always matches
        // the current widget list.
        dots = new TextView[mParent.mConfigurationsModel.getMarketingWidgetsModel().size()];
        ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(mParent);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            // Unselected dots use the selected colour with an extra leading alpha byte, which
            // makes them translucent.
            dots[i].setTextColor(Color.parseColor("#4D2f2e2e"));
            ll_dots.addView(dots[i]);
        }

        // currentPage must be below the widget count. The length check only guards against an
        // empty list.
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#2f2e2e"));
    }

    @OnClick(R.id.btn_check_in)
    void checkIn() {
        // The constructor does all the work, and the object is not kept. The string home is passed
        // as the source of the check-in.
        new CheckInClassAlertValidation(mParent, configurationsModel, "home");
        AnalyticsManager.trackAmplitude("check in button tapped");

    }

    public void getNextWorkOut() {

        if (Utility.isNetworkAvailable(mParent)) {

            NextWorkOutParser mParser = new NextWorkOutParser();

            // Builds a path of the form HOME_URI / APP_ID / profile / <profile id> / nextworkout.
            Uri mBuildUri = APIUrls.HOME_URI.buildUpon().appendPath(APIUrls.APP_ID)
                    .appendPath("profile").appendPath(PrefsHelper.getProfileId(mParent)).appendPath("nextworkout").build();

            // Passes this fragment as the caller, so the parsed NextWorkoutModel arrives in
            // onComplete, the same callback that receives the GDPR results.
            ServerJSONAsyncTask nextWorkOutAsyncTask = new ServerJSONAsyncTask(mParent,
                    Utility.getResourcesString(mParent, R.string.please_wait), true, mBuildUri.toString(),
                    null, APIConstants.REQUEST_TYPE.GET, this, mParser);
            Utility.execute(nextWorkOutAsyncTask);
        }
    }


    @Override
    public void onComplete(Model result) {
        // Both requests share this callback, so the type of the result picks the branch. A null
        // result, or any other type, changes nothing.
        if (result != null) {
            if (result instanceof NextWorkoutModel) {
                mNextWorkoutModel = (NextWorkoutModel) result;
                setNextWorkOutData();
            } else if (result instanceof AcceptanceModel) {
                AcceptanceModel acceptanceModel = (AcceptanceModel) result;
                // Saves the acceptance flag in shared preferences under IS_GDPR_ACCEPTANCE.
                // Nothing in this fragment reads it back.
                PrefsHelper.setSharedPrefData(mParent, "IS_GDPR_ACCEPTANCE", acceptanceModel.isGdpr());
            } else if (result instanceof GdprModel) {
                GdprModel gdprModel = (GdprModel) result;
                // A GdprModel whose flag is false forces a logout.
                if (gdprModel.isGdpr() == false) {
                    logout();
                }
            }

        }
    }

    private void getGDPRStatus() {
        // Skipped entirely when GDPR opt-in is off or the device is offline, so no acceptance flag
        // is written in those cases.
        if (configurationsModel.isGDPROPTIN() && Utility.isNetworkAvailable(mParent)) {

            AcceptanceParser acceptanceParser = new AcceptanceParser();
            Uri BuildUri = APIUrls.HOME_URI.buildUpon().appendPath(APIUrls.APP_ID)
                    .appendPath("profile").appendPath(PrefsHelper.getProfileId(mParent))
                    .appendPath("acceptance").build();

            ServerJSONAsyncTask acceptanceAsyncTask = new ServerJSONAsyncTask(mParent,
                    Utility.getResourcesString(mParent, R.string.please_wait), true, BuildUri.toString(),
                    null, APIConstants.REQUEST_TYPE.GET, this, acceptanceParser);
            Utility.execute(acceptanceAsyncTask);
        }
    }


    /**
     * Tapping the greeting opens the profile screen with no arguments.
     */
    @OnClick(R.id.tv_user_name)
    void gotoProfile() {
        ProfileFragment profileFragment = new ProfileFragment();
        Utility.navigateDashBoardFragment(profileFragment, ProfileFragment.TAG, null, mParent);
    }

    private void setNextWorkOutData() {
        // The card can appear only if the configuration lists the NEXTCLASS widget.
        if (Utility.isWidgetThere(configurationsModel, "NEXTCLASS")) {
            if (mNextWorkoutModel != null && !Utility.isValueNullOrEmpty(mNextWorkoutModel.getSTARTDATETIME())) {
                // Show whichever comes first: the server's next workout or the earliest locally stored class
                ScheduleModelDataSource scheduleModelDataSource = new ScheduleModelDataSource(mParent);
                // Rows are pruned by deleteBeforeDates before selectAll, so index 0 is taken from
                // what remains.
                scheduleModelDataSource.deleteBeforeDates();
                ArrayList<ScheduleDateModel> scheduleModelArrayList = scheduleModelDataSource.selectAll();
                if (scheduleModelArrayList != null && scheduleModelArrayList.size() > 0) {
                    // Compares the server's start time with the start of the first stored row.
                    // When isNextClassIsBefore returns true the stored class is shown; otherwise
                    // the server workout is shown.
                    if (Utility.isNextClassIsBefore(mNextWorkoutModel.getSTARTDATETIME(), scheduleModelArrayList.get(0).getSTARTDATETIME())) {
                        setNextClassDataWithScheduleModel(scheduleModelArrayList.get(0));
                    } else {
                        setNextClassData();
                    }
                } else {
                    setNextClassData();
                }
            } else {
                // The server gave no usable start time, so the first stored class is shown, or the
                // card is hidden if the table is empty.
                ScheduleModelDataSource scheduleModelDataSource = new ScheduleModelDataSource(mParent);
                scheduleModelDataSource.deleteBeforeDates();
                ArrayList<ScheduleDateModel> scheduleModelArrayList = scheduleModelDataSource.selectAll();
                if (scheduleModelArrayList != null && scheduleModelArrayList.size() > 0) {
                    setNextClassDataWithScheduleModel(scheduleModelArrayList.get(0));
                } else {
                    ll_next_class_widget.setVisibility(View.GONE);
                }

            }
        } else {
            ll_next_class_widget.setVisibility(View.GONE);
        }
    }

    /**
     * The date and time fields are only overwritten when the start is present. A missing
     * instructor or end time empties its field, so the previous class's text does not stay.
     */
    private void setNextClassDataWithScheduleModel(ScheduleDateModel workoutModel) {
        ll_next_class_widget.setVisibility(View.VISIBLE);
        // A locally stored class has no spot, so a server class's spot is not left beside it.
        tv_spot.setVisibility(View.GONE);
        // This path has no activity-type fallback for the name, unlike setNextClassData.
        if (!Utility.isValueNullOrEmpty(workoutModel.getNAME())) {
            tv_name.setText(workoutModel.getNAME());
        } else {
            tv_name.setText("");
        }
        if (!Utility.isValueNullOrEmpty(workoutModel.getINSTRUCTORFIRSTNAME())) {
            String instructor_name = LocalizationUtils.getAbbreviatedName(workoutModel.getINSTRUCTORFIRSTNAME(), workoutModel.getINSTRUCTORLASTNAME());
            tv_instructor_name.setText(instructor_name);
        } else {
            tv_instructor_name.setText("");
        }
        if (!Utility.isValueNullOrEmpty(workoutModel.getSTARTDATETIME())) {
            tv_next_class_date.setText(CalendarUtils.getDateTime(workoutModel.getSTARTDATETIME()));
        }
        if (!Utility.isValueNullOrEmpty(workoutModel.getSTARTDATETIME())) {
            tv_time.setText(CalendarUtils.getTime(workoutModel.getSTARTDATETIME()));
        }
        if (!Utility.isValueNullOrEmpty(workoutModel.getSTARTDATETIME())
                && !Utility.isValueNullOrEmpty(workoutModel.getENDDATETIME())) {

            tv_spend_time.setText(Utility.getDuration(workoutModel.getSTARTDATETIME(), workoutModel.getENDDATETIME()));

        } else {
            tv_spend_time.setText("");
        }


        // APPICON holds a 4-digit hex code point for the icon font
        String unicodeText;
        char c;
        // Example: an APPICON of 00e9 parses as hex to 233 and becomes that single char. A code of
        // any other length uses the fixed default below. Four characters that are not all hex
        // digits make parseInt throw NumberFormatException.
        if (!Utility.isValueNullOrEmpty(workoutModel.getAPPICON()) && workoutModel.getAPPICON().length() == 4) {
            unicodeText = workoutModel.getAPPICON();
            int i = Integer.parseInt(unicodeText, 16);
            c = (char) i;
            tv_side_name.setText(new String(new char[]{c}));
        } else {
            unicodeText = "0028";
            int i = Integer.parseInt(unicodeText, 16);
            c = (char) i;
            tv_side_name.setText(new String(new char[]{c}));
        }


    }

    /**
     * Suppresses lint's format check on the waitlistPosition string, which is formatted below with
     * an int argument.
     */
    @SuppressLint("StringFormatInvalid")
    private void setNextClassData() {
        ll_next_class_widget.setVisibility(View.VISIBLE);
        // Falls back to the activity type name when the class name is empty, and to an empty
        // string when both are empty.
        if (!Utility.isValueNullOrEmpty(mNextWorkoutModel.getNAME())) {
            tv_name.setText(mNextWorkoutModel.getNAME());
        } else {
            if (!Utility.isValueNullOrEmpty(mNextWorkoutModel.getACTIVITYTYPENAME())) {
                tv_name.setText(mNextWorkoutModel.getACTIVITYTYPENAME());
            } else {
                tv_name.setText("");
            }
        }
        if (!Utility.isValueNullOrEmpty(mNextWorkoutModel.getINSTRUCTORFIRSTNAME())) {
            String instructor_name = LocalizationUtils.getAbbreviatedName(mNextWorkoutModel.getINSTRUCTORFIRSTNAME(), mNextWorkoutModel.getINSTRUCTORLASTNAME());
            tv_instructor_name.setText(instructor_name);
        } else {
            tv_instructor_name.setText("");
        }
        // When the start is empty, the date and time are left unchanged, so text from an earlier
        // class can remain.
        if (!Utility.isValueNullOrEmpty(mNextWorkoutModel.getSTARTDATETIME())) {
            tv_next_class_date.setText(CalendarUtils.getDateTime(mNextWorkoutModel.getSTARTDATETIME()));
        }
        if (!Utility.isValueNullOrEmpty(mNextWorkoutModel.getSTARTDATETIME())) {
            tv_time.setText(CalendarUtils.getTime(mNextWorkoutModel.getSTARTDATETIME()));
        }
        // A duration needs both a start and an end; otherwise the field is cleared.
        if (!Utility.isValueNullOrEmpty(mNextWorkoutModel.getSTARTDATETIME())
                && !Utility.isValueNullOrEmpty(mNextWorkoutModel.getENDDATETIME())) {

            tv_spend_time.setText(Utility.getDuration(mNextWorkoutModel.getSTARTDATETIME(), mNextWorkoutModel.getENDDATETIME()));

        } else {
            tv_spend_time.setText("");
        }


        String unicodeText;
        char c;
        if (!Utility.isValueNullOrEmpty(mNextWorkoutModel.getAPPICON()) && mNextWorkoutModel.getAPPICON().length() == 4) {
            unicodeText = mNextWorkoutModel.getAPPICON();
            int i = Integer.parseInt(unicodeText, 16);
            c = (char) i;
            tv_side_name.setText(new String(new char[]{c}));
        } else {
            // The fallback symbol is parsed as a long and cast to char, which keeps only its low
            // 16 bits. A value above FFFF therefore shows a different character.
            unicodeText = SessionVariables.getUnicodeWorkoutSymbol();
            long i = Long.parseLong(unicodeText, 16);
            c = (char) i;
            tv_side_name.setText(new String(new char[]{c}));
        }
        // Made visible first, and hidden again only in the last branch.
        tv_spot.setVisibility(View.VISIBLE);
        // A waitlist place takes precedence over a spot number. Position 0 shows the plain
        // on-waitlist text; position 3 fills waitlistPosition with 3.
        if (mNextWorkoutModel.getWAITLIST()) {
            int mPosition = mNextWorkoutModel.getWAITLISTPOSITION();
            if (mPosition == 0) {
                tv_spot.setText(R.string.onWaitlist);
            } else {
                tv_spot.setText(mParent.getString(R.string.waitlistPosition, mPosition));
            }
        } else if (!Utility.isValueNullOrEmpty("" + mNextWorkoutModel.getSPOTNUMBER()) && mNextWorkoutModel.getSPOTNUMBER() != 0) {
            // Example: spot 12 with an APPICON of 0021, compared ignoring case, shows Bike #: 12.
            // Any other icon shows Spot #: 12. A spot of 0 skips this branch.
            if ("0021".equalsIgnoreCase(mNextWorkoutModel.getAPPICON())) {
                tv_spot.setText("Bike #: " + mNextWorkoutModel.getSPOTNUMBER());
            } else {
                tv_spot.setText("Spot #: " + mNextWorkoutModel.getSPOTNUMBER());
            }
        } else {
            // Hidden until a later workout has a spot or a waitlist place.
            tv_spot.setVisibility(View.GONE);
        }

    }

    private void scheduleNotification() {
        Intent notificationIntent = new Intent(getContext(), NotificationPublisher.class);
        Utility.showLog("Appointment id", "" + mNextWorkoutModel.getAPPOINTMENTID());
        notificationIntent.putExtra("notification-id", mNextWorkoutModel.getAPPOINTMENTID());
        notificationIntent.putExtra("notification", mNextWorkoutModel.getNAME());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        long futureInMillis = SystemClock.elapsedRealtime() + 6000;
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }


}
