/*
 * Builds the workouts dashboard tab, which shows this week's and this month's workout counts and
 * calorie figures, a two-page heart-rate graph with page dots, and buttons that start a workout,
 * open the workout list or scan for a device. The fragment takes mParent and the stored models in
 * onCreate, binds and styles its views in onCreateView, and then on every onResume fires three GET
 * requests. When the network is up, each request hands its parsed model back to onComplete, which
 * uses the model's type to choose the view-filling code. When it is down, each getter parses a
 * response string kept in shared preferences and fills the same views itself. The workout buttons
 * record the chosen type in preferences and pass it on to StartWorkoutActivity, but only after
 * device, permission and location checks.
 */
package com.zalbemex.burn.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.activities.StartWorkoutActivity;
import com.zalbemex.burn.adapters.WorkoutGraphAdapter;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.HomeScreenModel;
import com.zalbemex.burn.models.LoginModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.RecentCaloriesBurnedCountModel;
import com.zalbemex.burn.models.RecentCaloriesModel;
import com.zalbemex.burn.models.RecentHeartRateModel;
import com.zalbemex.burn.models.RecentWorkoutCountModel;
import com.zalbemex.burn.parser.RecentCaloriesBurnedCountParser;
import com.zalbemex.burn.parser.RecentHeartRateParser;
import com.zalbemex.burn.parser.RecentWorkoutCountParser;
import com.zalbemex.burn.permissions.AppPermissions;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.GPSTracker;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.SessionVariables;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.ConnectDeviceValidation;
import com.zalbemex.burn.validations.WorkoutModeValidation;

import org.jetbrains.annotations.Nullable;

/**
 * Receives network results through IAsyncCaller.onComplete. Every field below that is marked with
 * BindView is null until ButterKnife.bind runs in onCreateView, so no code that touches views may
 * run before that.
 */
public class WorkoutsFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = "WorkoutsFragment";
    /**
     * Root of the inflated workouts_fragment layout. It is kept so that setUI and the bindings
     * work on the same view tree.
     */
    View rootView;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.iv_toolbar_left_icon)
    ImageView iv_toolbar_left_icon;
    @BindView(R.id.tv_icon)
    TextView tv_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_this_week_workouts)
    TextView tv_this_week_workouts;
    @BindView(R.id.tv_this_week_calories)
    TextView tv_this_week_calories;
    @BindView(R.id.tv_this_week_average)
    TextView tv_this_week_average;
    @BindView(R.id.tv_this_week_high)
    TextView tv_this_week_high;
    @BindView(R.id.tv_this_month_workouts)
    TextView tv_this_month_workouts;
    @BindView(R.id.tv_this_month_calories)
    TextView tv_this_month_calories;
    @BindView(R.id.tv_this_month_high)
    TextView tv_this_month_high;
    @BindView(R.id.tv_this_month_average)
    TextView tv_this_month_average;
    @BindView(R.id.tv_custom)
    TextView tv_custom;
    @BindView(R.id.tv_cycling)
    TextView tv_cycling;
    @BindView(R.id.tv_running)
    TextView tv_running;
    @BindView(R.id.tv_workout)
    TextView tv_workout;
    @BindView(R.id.tv_graph_one)
    TextView tv_graph_one;
    @BindView(R.id.tv_graph_two)
    TextView tv_graph_two;
    @BindView(R.id.tv_graph_three)
    TextView tv_graph_three;
    @BindView(R.id.tv_graph_four)
    TextView tv_graph_four;
    @BindView(R.id.tv_graph_five)
    TextView tv_graph_five;
    @BindView(R.id.tv_this_week_lable)
    TextView tv_this_week_lable;
    @BindView(R.id.tv_this_week_workouts_lable)
    TextView tv_this_week_workouts_lable;
    @BindView(R.id.tv_this_week_calories_lable)
    TextView tv_this_week_calories_lable;
    @BindView(R.id.tv_this_week_average_lable)
    TextView tv_this_week_average_lable;
    @BindView(R.id.tv_this_week_high_lable)
    TextView tv_this_week_high_lable;
    @BindView(R.id.tv_this_month_lable)
    TextView tv_this_month_lable;
    @BindView(R.id.tv_this_month_workouts_lable)
    TextView tv_this_month_workouts_lable;
    @BindView(R.id.tv_this_month_calories_lable)
    TextView tv_this_month_calories_lable;
    @BindView(R.id.tv_this_month_average_lable)
    TextView tv_this_month_average_lable;
    @BindView(R.id.tv_this_month_high_lable)
    TextView tv_this_month_high_lable;
    @BindView(R.id.tv_workout_lable)
    TextView tv_workout_lable;
    @BindView(R.id.tv_running_lable)
    TextView tv_running_lable;
    @BindView(R.id.tv_cycling_lable)
    TextView tv_cycling_lable;
    @BindView(R.id.tv_custom_lable)
    TextView tv_custom_lable;
    @BindView(R.id.tv_time_in_zones_label)
    TextView tv_time_in_zones_lable;
    @BindView(R.id.ll_dots)
    LinearLayout ll_dots;
    @BindView(R.id.img_device_scan_icon)
    ImageView img_device_scan_icon;
    @BindView(R.id.lly_activity)
    LinearLayout lly_activity;
    @BindView(R.id.lly_bottom)
    LinearLayout lly_bottom;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_new_workout_lable)
    TextView tv_new_workout_lable;
    @BindView(R.id.tv_your_activity_lable)
    TextView tv_your_activity_lable;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.lly_workout)
    LinearLayout lly_workout;
    @BindView(R.id.lly_custom_workout)
    LinearLayout lly_custom_workout;
    @BindView(R.id.lly_cycling)
    LinearLayout lly_cycling;
    @BindView(R.id.lly_running)
    LinearLayout lly_running;
    /**
     * Host activity, cast once in onCreate. Almost every method uses it as the Context and to
     * reach the shared toolbar, menu and footer views.
     */
    private DashboardActivity mParent;
    private ConfigurationsModel mConfigurationsModel;
    /**
     * Set only when onComplete receives a HomeScreenModel. Until then setWorkoutDynamicData does
     * nothing.
     */
    private HomeScreenModel mHomeScreenModel;
    LoginModel mLoginModel;
    /**
     * These three hold the latest result of each request, whether it was fetched live or parsed
     * from the stored string. Each new result replaces the one before.
     */
    RecentHeartRateModel mRecentHeartRateModel;
    RecentCaloriesBurnedCountModel mRecentCaloriesBurnedCountModel;
    RecentWorkoutCountModel mRecentWorkoutCountModel;


    /**
     * Runs before onCreateView, so mParent and both stored models are ready before any view or
     * click code uses them. The cast fails if the host activity is not a DashboardActivity.
     */
    @Override
    public void onCreate(
            @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        loadStoredModels();
    }
    /**
     * Starts three independent loads. Each result is routed by its own model type in onComplete,
     * or handled on the spot when offline, so no load waits for another.
     */
    private void getHomeScreenData(){
        getRecentWorkoutCount();
        getRecentCalories();
        getRecentHeartRate();
    }


    /**
     * Heart-rate load. With a connection it sends a GET and onComplete draws the graph. Without
     * one it uses the stored response. If nothing is stored, the graph keeps whatever it showed
     * before.
     */
    private void  getRecentHeartRate(){

        if (Utility.isNetworkAvailable(mParent)) {
            // The path is HOME_URL, then APP_ID, then /profile/, the stored profile id and
            // /recentheartrate. The other two loads build their URLs the same way and differ only
            // in the last segment.
            String url = APIUrls.HOME_URL + APIUrls.APP_ID + "/profile/" + PrefsHelper.getProfileId(mParent) + "/recentheartrate";
            RecentHeartRateParser parser = new RecentHeartRateParser();
            // The request has a null body, uses GET, and has this fragment as its caller, so the
            // parsed model comes back through onComplete.
            Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, url, null, APIConstants.REQUEST_TYPE.GET, this, parser));
        } else {
            // Offline fallback: the same parser reads the stored string, so both paths produce the
            // same model type and use the same drawing method.
            if (!Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(getActivity(), "SP_HEART_RATE_WIDGETS_RESPONSE"))) {
                RecentHeartRateParser mParser = new RecentHeartRateParser();
                mRecentHeartRateModel = (RecentHeartRateModel) mParser.parseResponse(PrefsHelper.getSharedPrefStringData(getActivity(), "SP_HEART_RATE_WIDGETS_RESPONSE"), getActivity());
                if (mRecentHeartRateModel != null) {
                    setGraphData(mRecentHeartRateModel, tv_icon,tv_name);
                }
            }
        }

    }
    /**
     * Calorie load, built the same way as the heart-rate load. The live result reaches
     * setDataToCalories through onComplete, and the offline result reaches it directly.
     */
    private void  getRecentCalories(){
        if (Utility.isNetworkAvailable(mParent)) {
            String url =  APIUrls.HOME_URL+ APIUrls.APP_ID+"/profile/"+PrefsHelper.getProfileId(mParent)+"/recentcalories";
            RecentCaloriesBurnedCountParser parser = new RecentCaloriesBurnedCountParser();
            Utility.execute(new ServerJSONAsyncTask(mParent,Utility.getResourcesString(mParent, R.string.please_wait), true, url, null, APIConstants.REQUEST_TYPE.GET, this, parser));
        } else {
            if (!Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(getActivity(), "SP_CALORIES_WIDGETS_RESPONSE"))) {
                RecentCaloriesBurnedCountParser mParser = new RecentCaloriesBurnedCountParser();
                mRecentCaloriesBurnedCountModel = (RecentCaloriesBurnedCountModel) mParser.parseResponse(PrefsHelper.getSharedPrefStringData(getActivity(), "SP_CALORIES_WIDGETS_RESPONSE"), getActivity());
                if (mRecentCaloriesBurnedCountModel != null) {
                   setDataToCalories();
                }
            }
        }
    }

    /**
     * Writes six calorie values (week average, high and total, and month average, high and total)
     * from the string fields of the model. Each value goes through covertWordToPrice when it is
     * present and above 999; otherwise it is shown as its raw text. Any field that is present must
     * be an integer string, because Integer.parseInt runs on it before the comparison. For
     * example, "1500" is passed to covertWordToPrice and "999" is shown unchanged.
     */
    private void setDataToCalories(){
        if (mRecentCaloriesBurnedCountModel!=null){
            // The empty check comes first, and && stops at a false operand, so an empty or null
            // average never reaches parseInt.
            if (!Utility.isValueNullOrEmpty(mRecentCaloriesBurnedCountModel.getmWeekaverage()) &&  Integer.parseInt(mRecentCaloriesBurnedCountModel.getmWeekaverage() )> 999) {
                String mCalorieStr=Utility.covertWordToPrice(mRecentCaloriesBurnedCountModel.getmWeekaverage() + "");
                tv_this_week_average.setText(mCalorieStr);
            }else {
                tv_this_week_average.setText(mRecentCaloriesBurnedCountModel.getmWeekaverage() + "");
            }
            if (!Utility.isValueNullOrEmpty(mRecentCaloriesBurnedCountModel.getmWeekhigh()) && Integer.parseInt(mRecentCaloriesBurnedCountModel.getmWeekhigh() )> 999) {
                String mCalorieStr=Utility.covertWordToPrice(mRecentCaloriesBurnedCountModel.getmWeekhigh() + "");
                tv_this_week_high.setText(mCalorieStr);
            }else {
                tv_this_week_high.setText(mRecentCaloriesBurnedCountModel.getmWeekhigh() + "");

            }
            if (!Utility.isValueNullOrEmpty(mRecentCaloriesBurnedCountModel.getmWeektotal()) && Integer.parseInt(mRecentCaloriesBurnedCountModel.getmWeektotal() )> 999) {
                String mCalorieStr=Utility.covertWordToPrice(mRecentCaloriesBurnedCountModel.getmWeektotal() + "");
                tv_this_week_calories.setText(mCalorieStr);
            }else {
                tv_this_week_calories.setText(mRecentCaloriesBurnedCountModel.getmWeektotal() + "");
            }
            if (!Utility.isValueNullOrEmpty(mRecentCaloriesBurnedCountModel.getmMonthaverage()) && Integer.parseInt(mRecentCaloriesBurnedCountModel.getmMonthaverage())> 999) {
                String mCalorieStr=Utility.covertWordToPrice(mRecentCaloriesBurnedCountModel.getmMonthaverage() + "");
                tv_this_month_average.setText(mCalorieStr);
            }else {
                tv_this_month_average.setText(mRecentCaloriesBurnedCountModel.getmMonthaverage() + "");
            }

            if (!Utility.isValueNullOrEmpty(mRecentCaloriesBurnedCountModel.getmMonthhigh()) &&  Integer.parseInt(mRecentCaloriesBurnedCountModel.getmMonthhigh())> 999) {
                String mCalorieStr=Utility.covertWordToPrice(mRecentCaloriesBurnedCountModel.getmMonthhigh() + "");
                tv_this_month_high.setText(mCalorieStr);
            }else {
                tv_this_month_high.setText(mRecentCaloriesBurnedCountModel.getmMonthhigh() + "");
            }
            if (!Utility.isValueNullOrEmpty(mRecentCaloriesBurnedCountModel.getmMonthtotal()) && Integer.parseInt(mRecentCaloriesBurnedCountModel.getmMonthtotal())> 999) {
                String mCalorieStr=Utility.covertWordToPrice(mRecentCaloriesBurnedCountModel.getmMonthtotal() + "");
                tv_this_month_calories.setText(mCalorieStr);
            }else {
                tv_this_month_calories.setText(mRecentCaloriesBurnedCountModel.getmMonthtotal() + "");
            }
        }
    }

    /**
     * Workout-count load. Offline, it fills the two count views itself instead of going through a
     * separate helper.
     */
    private void getRecentWorkoutCount(){
        if (Utility.isNetworkAvailable(mParent)) {
            String url =  APIUrls.HOME_URL+ APIUrls.APP_ID+"/profile/"+PrefsHelper.getProfileId(mParent)+"/recentworkoutcount";
            RecentWorkoutCountParser parser = new RecentWorkoutCountParser();
            Utility.execute(new ServerJSONAsyncTask(mParent,Utility.getResourcesString(mParent, R.string.please_wait), true, url, null, APIConstants.REQUEST_TYPE.GET, this, parser));
        } else {
            if (!Utility.isValueNullOrEmpty(PrefsHelper.getSharedPrefStringData(getActivity(), "SP_WORKOUTS_WIDGETS_RESPONSE"))) {
                RecentWorkoutCountParser mParser = new RecentWorkoutCountParser();
                mRecentWorkoutCountModel = (RecentWorkoutCountModel) mParser.parseResponse(PrefsHelper.getSharedPrefStringData(getActivity(), "SP_WORKOUTS_WIDGETS_RESPONSE"), getActivity());
                if (mRecentWorkoutCountModel != null) {
                    // If these getters return numbers, the pair is added before the trailing + ""
                    // turns the result into text, so an inside count of 3 and an outside count of
                    // 2 show as 5.
                    String mINSIDEWEEKStr=mRecentWorkoutCountModel.getINSIDEWEEK()+mRecentWorkoutCountModel.getOUTSIDEWEEK()+"";
                    String mINSIDEMONTHStr=mRecentWorkoutCountModel.getINSIDEMONTH()+mRecentWorkoutCountModel.getOUTSIDEMONTH()+"";
                    tv_this_week_workouts.setText(mINSIDEWEEKStr);
                    tv_this_month_workouts.setText(mINSIDEMONTHStr);
                }
            }
        }
    }


    /**
     * Loads the stored configuration and login model.
     */
    private void loadStoredModels() {
        // Both values are read through ConfigurationUtils using the host activity. deviceScan and
        // getMaxPercentage later use mConfigurationsModel without a null check.
        this.mConfigurationsModel = ConfigurationUtils.getConfig(mParent);
        this.mLoginModel = ConfigurationUtils.getAlternateLoginModel(mParent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation must come before ButterKnife.bind, and binding must come before setUI, because
        // setUI styles the bound views.
        rootView = inflater.inflate(R.layout.workouts_fragment, container, false);
        ButterKnife.bind(this, rootView);
        setUI(rootView);
        return rootView;
    }


    /**
     * Fills the same week and month views from a single combined HomeScreenModel. Here the calorie
     * getters are compared as numbers, so no parsing is needed, but the rule for values above 999
     * is the same as in setDataToCalories.
     */
    private void setWorkoutDynamicData() {
        if (mHomeScreenModel != null) {
            if (mHomeScreenModel != null) {
                if ( mHomeScreenModel.getRecentheartrate()!=null){
                    setGraphData(mHomeScreenModel.getRecentheartrate(), tv_icon,tv_name);

                }

            }
            RecentCaloriesModel mRecentCaloriesModel = mHomeScreenModel.getRecentcalories();
            // This local variable has the same name as the field, so reading the combined model
            // leaves the field unchanged.
            RecentWorkoutCountModel mRecentWorkoutCountModel = mHomeScreenModel.getRecentworkoutcount();

            if (mRecentWorkoutCountModel != null) {
                String mINSIDEWEEKStr = mRecentWorkoutCountModel.getINSIDEWEEK() + mRecentWorkoutCountModel.getOUTSIDEWEEK() + "";
                String mINSIDEMONTHStr = mRecentWorkoutCountModel.getINSIDEMONTH() + mRecentWorkoutCountModel.getOUTSIDEMONTH() + "";
                tv_this_week_workouts.setText(mINSIDEWEEKStr);
                tv_this_month_workouts.setText(mINSIDEMONTHStr);
            }

            if (mRecentCaloriesModel != null) {
                // Example: a week average of 1200 is passed through covertWordToPrice, while 850
                // is shown as "850".
                if (mRecentCaloriesModel.getWEEKAVERAGE() > 999) {
                    String mCalorieStr = Utility.covertWordToPrice(mRecentCaloriesModel.getWEEKAVERAGE() + "");
                    tv_this_week_average.setText(mCalorieStr);
                }else {
                    tv_this_week_average.setText(mRecentCaloriesModel.getWEEKAVERAGE() + "");
                }
                if (mRecentCaloriesModel.getWEEKHIGH() > 999) {
                    String mCalorieStr = Utility.covertWordToPrice(mRecentCaloriesModel.getWEEKHIGH() + "");
                    tv_this_week_high.setText(mCalorieStr);
                }else {
                    tv_this_week_high.setText(mRecentCaloriesModel.getWEEKHIGH() + "");

                }
                if (mRecentCaloriesModel.getWEEKTOTAL() > 999) {
                    String mCalorieStr = Utility.covertWordToPrice(mRecentCaloriesModel.getWEEKTOTAL() + "");
                    tv_this_week_calories.setText(mCalorieStr);
                }else {
                    tv_this_week_calories.setText(mRecentCaloriesModel.getWEEKTOTAL() + "");
                }
                if (mRecentCaloriesModel.getMONTHAVERAGE() > 999) {
                    String mCalorieStr = Utility.covertWordToPrice(mRecentCaloriesModel.getMONTHAVERAGE() + "");
                    tv_this_month_average.setText(mCalorieStr);
                }else {
                    tv_this_month_average.setText(mRecentCaloriesModel.getMONTHAVERAGE() + "");
                }

                if (mRecentCaloriesModel.getMONTHHIGH() > 999) {
                    String mCalorieStr = Utility.covertWordToPrice(mRecentCaloriesModel.getMONTHHIGH() + "");
                    tv_this_month_high.setText(mCalorieStr);
                }else {
                    tv_this_month_high.setText(mRecentCaloriesModel.getMONTHHIGH() + "");
                }
                if (mRecentCaloriesModel.getMONTHTOTAL() > 999) {
                    String mCalorieStr = Utility.covertWordToPrice(mRecentCaloriesModel.getMONTHTOTAL() + "");
                    tv_this_month_calories.setText(mCalorieStr);
                }else {
                    tv_this_month_calories.setText(mRecentCaloriesModel.getMONTHTOTAL() + "");
                }
            }
        }

    }

    /**
     * Builds a new adapter from the heart rate model and hands it the icon and name views. The
     * same method draws both the live result and the cached offline one, each time replacing the
     * page listener of the call before.
     */
    private void setGraphData(RecentHeartRateModel mRecentHeartRateModel, TextView tv_icon, TextView tv_name) {
        WorkoutGraphAdapter adapter = new WorkoutGraphAdapter(mParent, mRecentHeartRateModel, tv_icon, tv_name);
        view_pager.setAdapter(adapter);
        // The listeners are cleared before a new one is added, so repeated calls from onResume,
        // onComplete and the offline path do not pile up label and dot updates.
        view_pager.clearOnPageChangeListeners();
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the weekly view. Every other position is labelled as monthly, which
                // matches the two dots drawn by addBottomDots.
                if (position == 0) {
                    tv_time_in_zones_lable.setText("TIME IN ZONES THIS WEEK");
                } else {
                    tv_time_in_zones_lable.setText("TIME IN ZONES THIS MONTH");
                }
                addBottomDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With the new adapter, no page selection has happened yet, so the dots are drawn once for
        // the first page.
        addBottomDots(0);
    }

    /**
     * Rebuilds the page indicator as two bullet TextViews and darkens the one at currentPage.
     * currentPage must be 0 or 1, because it indexes an array of length two. For example,
     * currentPage 1 gives a light first dot and a dark second dot.
     */
    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[2];
        // The old dots are removed first. Without this, every call would add two more dots to the
        // row.
        ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(mParent);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(20);
            dots[i].setTextColor(Color.parseColor("#c0c0c0"));
            ll_dots.addView(dots[i]);
        }
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#757575"));
    }


    /**
     * Sets fonts, colours, the toolbar title and the visibility of host views. It assumes the
     * views are already bound and mParent is set. The workout icon glyph and the theme colours are
     * applied to the four workout-type buttons alike.
     */
    private void setUI(View view) {
        Typeface font_regular = Utility.getOswaldRegular(mParent);
        Typeface font_light = Utility.getOswaldLight(mParent);
        iv_toolbar_left_icon = view.findViewById(R.id.iv_toolbar_left_icon);
        iv_toolbar_left_icon.setVisibility(View.GONE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
        tv_new_workout_lable.setTypeface(font_regular);
        tv_time_in_zones_lable.setTypeface(font_regular);
        tv_new_workout_lable.setTypeface(font_regular);
        // The session value is read as a hexadecimal number and narrowed to a single char. Only
        // code points up to FFFF are kept whole. The icon typeface set below then draws that char
        // as a glyph.
        long workoutSymbol = Long.parseLong(SessionVariables.getUnicodeWorkoutSymbol(), 16);
        tv_workout.setText(new String(new char[]{(char) workoutSymbol}));
        tv_custom.setTypeface(Utility.getThemeIcons(mParent));
        tv_cycling.setTypeface(Utility.getThemeIcons(mParent));
        tv_running.setTypeface(Utility.getThemeIcons(mParent));
        tv_workout.setTypeface(Utility.getThemeIcons(mParent));


        tv_custom.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_cycling.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_running.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_workout.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_icon.setTypeface(Utility.getThemeIcons(mParent));
        tv_name.setTypeface(font_light);
        tv_toolbar_title.setTypeface(font_light);
        tv_your_activity_lable.setTypeface(font_regular);
        tv_this_week_lable.setTypeface(font_light);
        tv_this_week_workouts.setTypeface(font_regular);
        tv_this_week_workouts_lable.setTypeface(font_light);
        tv_this_week_calories.setTypeface(font_regular);
        tv_this_week_calories_lable.setTypeface(font_light);
        tv_this_week_average.setTypeface(font_regular);
        tv_this_week_average_lable.setTypeface(font_light);
        tv_this_week_high_lable.setTypeface(font_light);
        tv_this_week_high.setTypeface(font_regular);
        tv_this_month_lable.setTypeface(font_light);
        tv_this_month_workouts.setTypeface(font_regular);
        tv_this_month_workouts_lable.setTypeface(font_light);
        tv_this_month_calories.setTypeface(font_regular);
        tv_this_month_calories_lable.setTypeface(font_light);
        tv_this_month_average.setTypeface(font_regular);
        tv_this_month_average_lable.setTypeface(font_light);
        tv_this_month_high_lable.setTypeface(font_light);
        tv_this_month_high.setTypeface(font_regular);
        tv_workout_lable.setTypeface(font_light);
        tv_running_lable.setTypeface(font_light);
        tv_cycling_lable.setTypeface(font_light);
        tv_custom_lable.setTypeface(font_light);
        mParent.img_menu_open.setVisibility(View.VISIBLE);
        tv_toolbar_title.setText(Utility.getResourcesString(mParent, R.string.str_workouts));
        // The footer is only shown here, never hidden, so its state is left as is when the flag is
        // off.
        if (Constants.ISVISIBLEFOOTER) {
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
        }
        tv_this_week_average.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_this_week_high.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_this_month_average.setTextColor(StyleUtils.getThemeColor(mParent));
        tv_this_month_high.setTextColor(StyleUtils.getThemeColor(mParent));
    }

    /**
     * The data is fetched again on every resume, not once in onCreate, so the figures update each
     * time the user comes back to this tab. The toolbar and bottom-bar state of the host are also
     * set again, because other screens may have changed them.
     */
    @Override
    public void onResume() {
        super.onResume();
        getHomeScreenData();
        mParent.img_menu_open.setVisibility(View.VISIBLE);
        mParent.setBottomIconsColor("workouts");
        ToolbarUtils.setDashboardStatusBar(mParent);
    }

    /**
     * Each workout-type button stores the type in shared preferences under WORKOUT_TYPE and also
     * passes the same string as an intent extra. Code reading either source then sees the same
     * value.
     */
    @OnClick(R.id.lly_workout)
    void onClick() {
        PrefsHelper.setSharedPrefData(mParent, "WORKOUT_TYPE", "WORKOUT");
        navigateToWorkoutScreen("WORKOUT");
    }

    @OnClick(R.id.lly_running)
    void OnClickRunning() {
        PrefsHelper.setSharedPrefData(mParent, "WORKOUT_TYPE", "RUNNING");
        navigateToWorkoutScreen("RUNNING");
    }

    @OnClick(R.id.lly_cycling)
    void OnClick_cycling() {
        PrefsHelper.setSharedPrefData(mParent, "WORKOUT_TYPE", "CYCLING");
        navigateToWorkoutScreen("CYCLING");

    }

    /**
     * Launches StartWorkoutActivity only if three checks pass in order: a Bluetooth check, the
     * location_for_workout permission, and GPSTracker reporting that a location can be obtained.
     * Only a failed location check shows an alert from this method. A failed Bluetooth or
     * permission check returns without doing anything further here.
     */
    private void navigateToWorkoutScreen(String mWorkoutType) {


        ConnectDeviceValidation mConnectDeviceValidation = new ConnectDeviceValidation();
        if (mConnectDeviceValidation.isBluetoothAvailable(mParent)) {
            AppPermissions mAppPermissions = new AppPermissions();
            if (mAppPermissions.isAllowPermission("location_for_workout", mParent)) {
                GPSTracker mGPSTracker = new GPSTracker(mParent);
                if (mGPSTracker.canGetLocation()) {
                    Intent intent = new Intent(mParent, StartWorkoutActivity.class);
                    intent.putExtra("WORKOUT_TYPE", mWorkoutType);
                    startActivity(intent);
                } else {
                    WorkoutModeValidation mValidation = new WorkoutModeValidation();
                    mValidation.displayLoactionAlert(mParent);
                }

            }
        }
    }

    /**
     * Unlike the other workout types, this one skips the Bluetooth check and opens
     * CustomWorkoutFragment inside the dashboard rather than starting an activity.
     */
    @OnClick(R.id.lly_custom_workout)
    void CustomWorkoutClick() {
        if (new AppPermissions().isAllowPermission("location_for_custom_workout", mParent)) {
            GPSTracker mGPSTracker = new GPSTracker(mParent);
            if (mGPSTracker.canGetLocation()) {
                Utility.navigateDashBoardFragment(new CustomWorkoutFragment(), "CustomWorkoutFragment", null, mParent);
            } else {
                WorkoutModeValidation mValidation = new WorkoutModeValidation();
                mValidation.displayLoactionAlert(mParent);
            }
        }
        // This runs after the permission and location branches whatever their outcome, so every
        // tap is recorded, including ones that did not navigate.
        AnalyticsManager.trackAmplitude("custom workout tapped");
    }

    /**
     * Both the activity summary area and the bottom area open the same workout list.
     */
    @OnClick({R.id.lly_activity, R.id.lly_bottom})
    void navigateToWorkoutList() {
        WorkoutsListFragment mWorkoutsListFragment = new WorkoutsListFragment();
        Utility.navigateDashBoardFragment(mWorkoutsListFragment, WorkoutsListFragment.TAG, null, mParent);
    }

    /**
     * Starts device connection after the location permission check. The shared IS_FROM_WORKOUTS
     * flag is cleared first, so connectDevice sees it as false. The GDPR opt-in value comes from
     * the configuration loaded in onCreate.
     */
    @OnClick(R.id.img_device_scan_icon)
    void deviceScan() {
        if (new AppPermissions().isAllowPermission("location_for_workout", mParent)) {
            Constants.IS_FROM_WORKOUTS = false;
            new ConnectDeviceValidation().connectDevice(mParent, mConfigurationsModel.isGDPROPTIN(), false);
        }
    }

    /**
     * The percentage is cut to an int before multiplying, and the division is integer division.
     * For example, age 180 with percentage 72.9 gives 180 × 72 = 12960, and 12960 / 100 = 129.
     */
    private int getValue(int age, double percentage) {
        int upperLimit = ((age) * ((int) percentage)) / 100;
        return upperLimit;
    }

    /**
     * A stored MAXHEARTRATEOVERRIDE is returned as is. Zero means no override is set. Otherwise
     * WorkoutModeValidation computes the value from a base of 220, the zone calculation id, the
     * position and the login model. The zone calculation id must be an integer string, because it
     * is parsed with Integer.parseInt.
     */
    private double getMaxPercentage(int position) {
        double maxHeartRate = 220.0;

        if (PrefsHelper.getSharedPrefIntData(mParent, "MAXHEARTRATEOVERRIDE") != 0) {
            return PrefsHelper.getSharedPrefIntData(mParent, "MAXHEARTRATEOVERRIDE");
        } else {
            WorkoutModeValidation mWorkoutModeValidation = new WorkoutModeValidation();
            return mWorkoutModeValidation.maximumPercentage(maxHeartRate, Integer.parseInt(mConfigurationsModel.getHrzonecalculationid()), position, mLoginModel);

        }
    }

    /**
     * Single callback for all three requests, and for a combined HomeScreenModel, dispatched by
     * runtime type. A null result, or one of any other type, is ignored, so a failed request
     * leaves the views as they were.
     */
    @Override
    public void onComplete(Model result) {
        if (result != null) {
            if (result instanceof HomeScreenModel) {
                mHomeScreenModel = (HomeScreenModel) result;
                setWorkoutDynamicData();
            } else  if (result instanceof RecentWorkoutCountModel){
                // The result is stored in the field before the views are filled, so the latest
                // live counts replace any that were parsed from the stored string.
                mRecentWorkoutCountModel=(RecentWorkoutCountModel)result;
                if (mRecentWorkoutCountModel != null) {
                    String mINSIDEWEEKStr=mRecentWorkoutCountModel.getINSIDEWEEK()+mRecentWorkoutCountModel.getOUTSIDEWEEK()+"";
                    String mINSIDEMONTHStr=mRecentWorkoutCountModel.getINSIDEMONTH()+mRecentWorkoutCountModel.getOUTSIDEMONTH()+"";
                    tv_this_week_workouts.setText(mINSIDEWEEKStr);
                    tv_this_month_workouts.setText(mINSIDEMONTHStr);
                }
            }else  if (result instanceof RecentCaloriesBurnedCountModel){
                mRecentCaloriesBurnedCountModel=(RecentCaloriesBurnedCountModel)result;
                setDataToCalories();
            } else  if (result instanceof RecentHeartRateModel){
                mRecentHeartRateModel=(RecentHeartRateModel)result;
                if (mRecentHeartRateModel!=null){
                    setGraphData(mRecentHeartRateModel, tv_icon,tv_name);
                }
            }
        }
    }
}
