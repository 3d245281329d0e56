/*
 * Shows the signed-in profile's past workouts as a paged list, fetched from the server 20 at a
 * time. Creating the view sets up the toolbar and the empty-state panel, then requests page 1.
 * Each response arrives in onComplete, which either fills an empty list or appends to it, drops
 * entries with RANK 0, and builds or refreshes the RecyclerView adapter. A scroll listener asks
 * for the next page once the last row is on screen; it is held back by endScroll and counts pages
 * in mSkip, both of which onComplete and reloadData also change. Toolbar clicks either go back or
 * start a device connection.
 */
package com.zalbemex.burn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.WorkoutListAdapter;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.LastWorkoutModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.parser.LastWorkoutParser;
import com.zalbemex.burn.permissions.AppPermissions;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.SessionVariables;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.ConnectDeviceValidation;

import java.util.ArrayList;

public class WorkoutsListFragment extends Fragment implements IAsyncCaller {
    public static final String TAG = WorkoutsListFragment.class.getName();
    @BindView(R.id.rv_workouts)RecyclerView rv_workouts;
    @BindView(R.id.tv_toolbar_title)TextView tv_toolbar_title;
    @BindView(R.id.iv_toolbar_left_icon) ImageView iv_toolbar_left_icon;
    @BindView(R.id.ll_no_data)LinearLayout ll_no_data;
    @BindView(R.id.img_device_scan_icon) ImageView img_device_scan_icon;
    @BindView(R.id.img_bg) ImageView img_bg;
    @BindView(R.id.tv_no_data) TextView tv_no_data;
    @BindView(R.id.tv_no_data_icon)TextView tv_no_data_icon;
    private DashboardActivity mParent;
    private WorkoutListAdapter adapter;
    /**
     * Kept across view re-creation so onCreateView can return the same hierarchy instead of
     * rebuilding it and fetching again.
     */
    private View rootView;
    private ArrayList<LastWorkoutModel> mLastWorkoutModels;
    /**
     * Set once a response shows there are no more pages, and while a next page is being fetched;
     * while it is true the scroll listener sends no request.
     */
    private boolean endScroll = false;
    /**
     * Page counter sent in the request path; it starts at 1 and grows by one for each
     * scroll-triggered load.
     */
    private int mSkip=1;
    private ConfigurationsModel mConfigurationsModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be DashboardActivity, whose footer, menu button and
        // dialogs this fragment uses throughout.
        mParent = (DashboardActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the cached view skips binding, setUI and the first request, so data already
        // loaded stays on screen.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.workouts_list_fragment, container,
                false);
        ButterKnife.bind(this,rootView);
        setUI();
        AnalyticsManager.trackAmplitude("your activity view loaded");
        return rootView;
    }

    private void setUI() {
        mConfigurationsModel = ConfigurationUtils.getConfig(mParent);
        // The background is replaced only when the configuration has a secondary image; otherwise
        // the layout's own background stays.
        if (!Utility.isValueNullOrEmpty(mConfigurationsModel.getSECONDARYIMAGE()))
            UImageLoader.setProfilePicture(img_bg,mConfigurationsModel.getSECONDARYIMAGE(),null,R.drawable.home_splash);
        tv_toolbar_title.setText(Utility.getResourcesString(mParent,R.string.str_your_activity));
        tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));
        tv_no_data.setTypeface(Utility.getOswaldRegular(mParent));
        tv_no_data.setText("No workouts found");

        if (Constants.ISVISIBLEFOOTER) {
            mParent.layout_dash_board_footer.setVisibility(View.VISIBLE);
        }

        // Allocated before the first request so that onComplete finds an empty list and takes its
        // first-page branch.
        mLastWorkoutModels= new ArrayList<LastWorkoutModel>();
        if (Utility.isNetworkAvailable(mParent)) {
            getWorkoutsData(mSkip);
        } else {
            Utility.showSettingDialog(mParent, Utility.getResourcesString(mParent, R.string.no_internet_msg),
                    Utility.getResourcesString(mParent, R.string.no_internet_title), 1).show();
        }
        // The session value is parsed as a hexadecimal code point; casting it to char keeps only
        // the low 16 bits, so the icon font must map the symbol below that limit.
        long unicode = Long.parseLong(SessionVariables.getUnicodeWorkoutSymbol(), 16);
        char c = (char)unicode;
        tv_no_data_icon.setText(new String(new char[]{c}));

        tv_no_data_icon.setTypeface(Utility.getThemeIcons(mParent));
        tv_no_data_icon.setTextColor(StyleUtils.getThemeColor(mParent));
    }

    private LinearLayoutManager mLayoutManager;
    /**
     * Runs once, on the first non-empty response; later responses only notify the adapter, which
     * shares the same list.
     */
    private void setUpRecyclerView() {
        adapter = new WorkoutListAdapter(mParent, mLastWorkoutModels);
        mLayoutManager = new LinearLayoutManager(mParent.getApplicationContext());
        rv_workouts.setLayoutManager(mLayoutManager);
        rv_workouts.setItemAnimator(new DefaultItemAnimator());
        rv_workouts.setAdapter(adapter);
        rv_workouts.setNestedScrollingEnabled(false);


        rv_workouts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 items, 6 rows attached and the first visible row at position
                // 14, 6 + 14 equals 20, so the next page is requested.
                int total = mLayoutManager.getItemCount();
                int visibleCount = mLayoutManager.getChildCount();
                int firstVisible = ((LinearLayoutManager) rv_workouts.getLayoutManager()).findFirstVisibleItemPosition();
                // Load the next page once the last item is visible
                if (total == visibleCount + firstVisible) {
                    if (!endScroll) {
                        if (Utility.isNetworkAvailable(getActivity())) {
                            // With no network the counter is left unchanged, so the same page is
                            // asked for on the next attempt.
                            mSkip = mSkip + 1;
                            endScroll = true;
                            getWorkoutsData(mSkip);
                        } else {
                            Utility.showSettingDialog(mParent, Utility.getResourcesString(getActivity(), R.string.str_cd),
                                    Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_toolbar_left_icon)
    void backNavigation() {
        mParent.onBackPressed();
    }

    @OnClick(R.id.img_device_scan_icon)
    void navigateToWorkouts() {
        // Nothing happens unless the location permission check passes; the shared IS_FROM_WORKOUTS
        // flag is cleared before connectDevice runs.
        if (new AppPermissions().isAllowPermission("location_for_workout", mParent)) {
            Constants.IS_FROM_WORKOUTS = false;
            new ConnectDeviceValidation().connectDevice(mParent, mConfigurationsModel.isGDPROPTIN(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's menu button each time this screen returns to the foreground.
        mParent.img_menu_open.setVisibility(View.GONE);

    }

    /**
     * Emptying the list and resetting the counter and endScroll sends the next response through
     * onComplete's first-page branch.
     */
    public void reloadData(){
        mLastWorkoutModels.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        mSkip=1;
        endScroll = false;
        getWorkoutsData(mSkip);
    }

    private void getWorkoutsData(int skipCount) {
        LastWorkoutParser parser=new LastWorkoutParser();
        // The path is HOME_URL, the app id and the profile id, followed by a page size of 20 and
        // the skip count; for example, the second page ends in "/appointments/20/2". That 20
        // matches the page-size check in onComplete.
        String url= APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(mParent) + "/appointments/20/" + skipCount;
        // A GET with no body that shows a progress dialog and passes the parsed result back to
        // onComplete.
        Utility.execute(new ServerJSONAsyncTask(mParent,Utility.getResourcesString(mParent,R.string.please_wait),true,url,null, APIConstants.REQUEST_TYPE.GET,this,parser));
    }

    @Override
    public void onComplete(Model model) {
        if(model!=null){
            if(model instanceof LastWorkoutModel){
                LastWorkoutModel models= (LastWorkoutModel) model;
                if(mLastWorkoutModels==null||mLastWorkoutModels.size()==0){

                    if(models.getLastWorkoutModels()!=null && models.getLastWorkoutModels().size()!=0) {

                        rv_workouts.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                        if (mLastWorkoutModels == null)
                            mLastWorkoutModels = new ArrayList<LastWorkoutModel>();

                        mLastWorkoutModels.addAll(models.getLastWorkoutModels());
                        // A first page shorter than 20 items is treated as the last, so scrolling
                        // stops requesting more.
                        if (models.getLastWorkoutModels().size() < 20)
                            endScroll=true;
                        // Entries with RANK 0 are removed in place; i steps back after each
                        // removal so the item shifted into that slot is still checked.
                        for (int i = 0; i < mLastWorkoutModels.size(); i++) {
                            if (mLastWorkoutModels.get(i).getRANK() == 0) {
                                mLastWorkoutModels.remove(i);
                                i--;
                            }
                        }
                        if (adapter == null)
                            setUpRecyclerView();
                        else
                            adapter.notifyDataSetChanged();
                    }else{
                        rv_workouts.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);

                    }
                }else{
                    // For appended pages endScroll, set while the page was fetched, is reset here and
                    // becomes true again only when a page comes back empty.
                    rv_workouts.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                    endScroll = false;
                    if (models.getLastWorkoutModels()!=null&&models.getLastWorkoutModels().size() > 0) {
                        // Skip a page whose first workout is already shown
                        if (mLastWorkoutModels.get(0).getAPPOINTMENTID() != models.getLastWorkoutModels().get(0).getAPPOINTMENTID()) {
                            mLastWorkoutModels.addAll(models.getLastWorkoutModels());
                            // The same RANK filter runs over the whole list; the adapter is
                            // refreshed once, when the loop reaches the last index.
                            for (int i = 0; i < mLastWorkoutModels.size(); i++) {
                                if (mLastWorkoutModels.get(i).getRANK() == 0) {
                                    mLastWorkoutModels.remove(i);
                                    i--;
                                }
                                if(i==mLastWorkoutModels.size()-1){
                                    if (adapter == null)
                                        setUpRecyclerView();
                                    else
                                        adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        endScroll = true;
                    }

                }
            }else{
                // A result of another model type stops paging; the no-data panel is shown only if
                // the list is empty.
                endScroll=true;
                if(mLastWorkoutModels==null||mLastWorkoutModels.size()==0){
                    rv_workouts.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }

            }
        }else{
            // A null result gets the same handling: paging stops, and the panel shows only when
            // the list is empty.
            endScroll=true;
            if(mLastWorkoutModels==null||mLastWorkoutModels.size()==0){
                rv_workouts.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

}
