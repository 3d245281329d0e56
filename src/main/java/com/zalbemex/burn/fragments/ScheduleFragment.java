/*
 * Hosts the schedule screen: a header with the location name and a row of tabs (date, class,
 * instructor and an optional book-appointment tab), each of which swaps a child fragment into the
 * dashboard's schedule area. onCreate copies arguments into static fields that child fragments
 * read, such as facilityLocationId, which ScheduleDateFragment puts in its request. onCreateView
 * inflates and binds only once. initUi then reads the app configuration, decides whether the
 * appointment tab exists, styles the header and opens a default tab by simulating a click. setUI
 * then sizes the tabs. The view is cached, so coming back to this fragment keeps the tab already
 * chosen.
 */
package com.zalbemex.burn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.WidgetsModel;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.UrlValidation;

public class ScheduleFragment extends Fragment {

    public static final String TAG = ScheduleFragment.class.getName();
    /**
     * These are static, so they outlive any instance and are shared with other fragments.
     * facilityLocationId and mFrom keep their previous values when new arguments lack the key,
     * while mLocationName and mLocationScheduleAppId are reset in onCreate. mFrom is cleared once
     * the class tab has taken it.
     */
    public static String facilityLocationId = "", mFrom = "", mLocationName = "", mLocationScheduleAppId = "";
    @BindView(R.id.tv_schedule_date)
    TextView tv_schedule_date;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.view_date)
    View view_date;
    @BindView(R.id.ll_class)
    LinearLayout ll_class;
    @BindView(R.id.txt_class)
    TextView txt_class;
    @BindView(R.id.view_class)
    View view_class;
    @BindView(R.id.ll_instructor)
    LinearLayout ll_instructor;
    @BindView(R.id.txt_instructor)
    TextView txt_instructor;
    @BindView(R.id.view_instructor)
    View view_instructor;
    @BindView(R.id.ll_book_appointment)
    LinearLayout ll_book_appointment;
    @BindView(R.id.txt_book_appointment)
    TextView txt_book_appointment;
    @BindView(R.id.view_book_appointment)
    View view_book_appointment;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    private View rootView;
    private DashboardActivity mParent;
    /**
     * Null when the configuration has no APPOINTMENTS widget; that hides the fourth tab and
     * changes the widths set in setUI.
     */
    private String mBookAppointmentUrl;
    private ConfigurationsModel configurationsModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a DashboardActivity, whose views
        // and helpers the rest of this class uses.
        mParent = (DashboardActivity) getActivity();
        if (getArguments() != null && getArguments().containsKey("LOCATION_ID"))
            facilityLocationId = getArguments().getString("LOCATION_ID");
        if (getArguments() != null && getArguments().containsKey("LOCATION_NAME"))
            mLocationName = getArguments().getString("LOCATION_NAME");
        else
            mLocationName = "";
        if (getArguments() != null && getArguments().containsKey("LOCATION_SCHEDULE_APP_ID"))
            mLocationScheduleAppId = getArguments().getString("LOCATION_SCHEDULE_APP_ID");
        else
            mLocationScheduleAppId = Constants.APP_ID;
        if (getArguments() != null && getArguments().containsKey(Constants.FROM))
            mFrom = getArguments().getString(Constants.FROM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A retained view means the fragment is being shown again. Only the menu button is
        // restored; binding, initUi and the default-tab click are skipped, so the child tab
        // already shown stays.
        if (rootView != null) {
            mParent.img_menu_open.setVisibility(View.VISIBLE);
            mParent.img_menu_open.setTextColor( ContextCompat.getColor(mParent, R.color.white));

            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_schedule, container, false);
        // Binding must come before initUi, because its performClick calls run handlers that touch
        // the bound underline views.
        ButterKnife.bind(this, rootView);

        this.initUi();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The footer is shown only when Constants.ISVISIBLEFOOTER is set; otherwise its visibility
        // is left as it was.
        if (Constants.ISVISIBLEFOOTER)
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE); //For footer visibility
        mParent.setBottomIconsColor("schedule");

        // Set status bar
        ToolbarUtils.setDashboardStatusBar(mParent);

    }

    private void initUi() {
        configurationsModel = ConfigurationUtils.getConfig(mParent);
        if (!Utility.isValueNullOrEmpty(configurationsModel.getSECONDARYIMAGE())) {
            UImageLoader.setProfilePicture(img_bg, configurationsModel.getSECONDARYIMAGE(), null, R.drawable.home_splash);
        }
        //Top menu items
        for (int i = 0; i < configurationsModel.getWidgetsModels().size(); i++) {
            WidgetsModel model = configurationsModel.getWidgetsModels().get(i);
            switch (model.getWidget_id()) {
                case "APPOINTMENTS":
                    mBookAppointmentUrl = model.getUrl();
                    break;
            }
        }
        mParent.img_bg.setVisibility(View.GONE);
        if (mBookAppointmentUrl != null)
            ll_book_appointment.setVisibility(View.VISIBLE);
        else
            ll_book_appointment.setVisibility(View.GONE);
        mParent.img_menu_open.setVisibility(View.VISIBLE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_location.setTypeface(Utility.getSimpleLineIcons(mParent));

        // Title precedence: the passed location name, then a lookup by facilityLocationId through
        // the activity, else blank.
        if (!Utility.isValueNullOrEmpty(mLocationName))
            tv_schedule_date.setText(mLocationName);
        else if (!Utility.isValueNullOrEmpty(facilityLocationId))
            tv_schedule_date.setText(mParent.getLocationName(facilityLocationId));
        else
            tv_schedule_date.setText("");
        tv_schedule_date.setTypeface(Utility.getOswaldLight(mParent));
        txt_date.setTypeface(Utility.getOswaldRegular(mParent));
        txt_class.setTypeface(Utility.getOswaldRegular(mParent));
        txt_instructor.setTypeface(Utility.getOswaldRegular(mParent));
        txt_book_appointment.setTypeface(Utility.getOswaldRegular(mParent));

        // performClick runs the matching @OnClick handler, so the default child fragment opens
        // during setup. HOME_VIEW_FAVOURITE overrides DEFAULTSCHEDULEPAGE. That setting is matched
        // case-insensitively against string resources, both the class and activity names open the
        // class tab, and any other value falls back to the date tab.
        if (mFrom.equalsIgnoreCase("HOME_VIEW_FAVOURITE")) {
            ll_class.performClick();
        } else if (configurationsModel.getDEFAULTSCHEDULEPAGE().equalsIgnoreCase(Utility.getResourcesString(mParent, R.string.date))) {
            ll_date.performClick();
        } else if (configurationsModel.getDEFAULTSCHEDULEPAGE().equalsIgnoreCase(Utility.getResourcesString(mParent, R.string.class_id)) || configurationsModel.getDEFAULTSCHEDULEPAGE().equalsIgnoreCase(Utility.getResourcesString(mParent, R.string.activity))) {
            ll_class.performClick();
        } else if (configurationsModel.getDEFAULTSCHEDULEPAGE().equalsIgnoreCase(Utility.getResourcesString(mParent, R.string.instructor))) {
            ll_instructor.performClick();
        } else {
            ll_date.performClick();
        }

        setUI();

    }

    private void setUI() {
        // Splits the width evenly among the three fixed tabs; when the appointment tab exists, 100
        // pixels are taken off first. Example: a width of 1080 gives 360 each without it and 980 /
        // 3 = 326 with it, since integer division drops the remainder. The appointment tab's own
        // width is not set here.
        int width = Utility.getScreenWidth();
        int heightCell = mParent.getResources().getDimensionPixelSize(R.dimen._38dp);
        if (mBookAppointmentUrl == null) {
            LinearLayout.LayoutParams rel_Date_btn_params = new LinearLayout.LayoutParams(
                    (width / 3), heightCell);

            ll_date.setLayoutParams(rel_Date_btn_params);
            ll_class.setLayoutParams(rel_Date_btn_params);
            ll_instructor.setLayoutParams(rel_Date_btn_params);

        } else {
            width = width - 100;
            LinearLayout.LayoutParams rel_Date_btn_params = new LinearLayout.LayoutParams(
                    width / 3, heightCell);

            ll_date.setLayoutParams(rel_Date_btn_params);
            ll_class.setLayoutParams(rel_Date_btn_params);
            ll_instructor.setLayoutParams(rel_Date_btn_params);
        }
    }

    @OnClick(R.id.ll_date)
    void dateFragment() {
        // Each tab handler shows only its own underline, in the theme color, and hides the other
        // three before navigating.
        view_date.setVisibility(View.VISIBLE);
        view_date.setBackgroundColor(StyleUtils.getThemeColor(mParent));
        view_class.setVisibility(View.GONE);
        view_instructor.setVisibility(View.GONE);
        view_book_appointment.setVisibility(View.GONE);

        ScheduleDateFragment dashboardScheduleFragment = new ScheduleDateFragment();

        Utility.navigateDashBoardScheduleFragment(dashboardScheduleFragment, ScheduleDateFragment.TAG,
                null, mParent);
    }

    @OnClick(R.id.ll_class)
    void classFragment() {
        view_class.setVisibility(View.VISIBLE);
        view_class.setBackgroundColor(StyleUtils.getThemeColor(mParent));
        view_date.setVisibility(View.GONE);
        view_instructor.setVisibility(View.GONE);
        view_book_appointment.setVisibility(View.GONE);

        ScheduleClassFragment dashboardScheduleFragment = new ScheduleClassFragment();
        Bundle bundle = new Bundle();
        // mFrom is forwarded to the class fragment under Constants.FROM, so the
        // HOME_VIEW_FAVOURITE case reaches it, once: a later tap on the class tab opens the grid.
        bundle.putString(Constants.FROM, mFrom);
        mFrom = "";
        Utility.navigateDashBoardScheduleFragment(dashboardScheduleFragment, ScheduleClassFragment.TAG,
                bundle, mParent);
    }

    @OnClick(R.id.ll_instructor)
    void instructorFragment() {
        view_instructor.setVisibility(View.VISIBLE);
        view_instructor.setBackgroundColor(StyleUtils.getThemeColor(mParent));
        view_date.setVisibility(View.GONE);
        view_class.setVisibility(View.GONE);
        view_book_appointment.setVisibility(View.GONE);

        ScheduleInstructorFragment dashboardScheduleFragment = new ScheduleInstructorFragment();

        Utility.navigateDashBoardScheduleFragment(dashboardScheduleFragment, ScheduleInstructorFragment.TAG,
                null, mParent);
    }

    @OnClick(R.id.ll_book_appointment)
    void bookAppointmentFragment() {
        view_book_appointment.setVisibility(View.VISIBLE);
        view_book_appointment.setBackgroundColor(StyleUtils.getThemeColor(mParent));
        view_date.setVisibility(View.GONE);
        view_class.setVisibility(View.GONE);
        view_instructor.setVisibility(View.GONE);

        // Reachable only when mBookAppointmentUrl is set, since initUi hides this tab otherwise;
        // the URL passes through UrlValidation before WebViewFragment receives it.
        String mFinalUrl = UrlValidation.getFinalUrl(mBookAppointmentUrl, mParent);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.WEB_VIEW_TITLE, Constants.BOOK_APPOINTMENT);
        bundle.putString(Constants.WEB_VIEW_URL, mFinalUrl);
        bundle.putString(Constants.FROM, Constants.BOOK_APPOINTMENT);

        Utility.navigateDashBoardScheduleFragment(new WebViewFragment(), WebViewFragment.TAG, bundle, mParent);
    }

    @OnClick(R.id.tv_location)
    void navigateToLocation() {
        Bundle bundle = new Bundle();
        // configurationsModel is set in initUi; if it is still null, the location screen gets an
        // empty bundle. This goes through navigateDashBoardFragment rather than the schedule
        // helper the tabs use.
        if (configurationsModel != null) {
            bundle.putSerializable("LOCATIONS", configurationsModel.getLocationsModels());
        }
        Utility.navigateDashBoardFragment(new FindLocationFragment(), FindLocationFragment.TAG,
                bundle, mParent);
    }

}
