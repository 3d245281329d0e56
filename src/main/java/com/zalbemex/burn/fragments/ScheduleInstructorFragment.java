/*
 * Shows a grid of instructors for the current facility location, loaded twenty at a time, and
 * opens an instructor's detail view when one is tapped. initUi requests the first page, and each
 * response reaches onComplete, which creates or extends scheduleInstructorModels and creates the
 * adapter once. After that, the scroll listener set in setDataToGrid requests the next page when
 * scrolling stops at the end of the grid and endScroll is false. mSkip, endScroll and the list
 * live on the fragment, and the inflated view is cached, so returning to this fragment shows the
 * pages already loaded instead of fetching them again.
 */
package com.zalbemex.burn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.ScheduleInstructorAdapter;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ScheduleInstructorListModel;
import com.zalbemex.burn.models.ScheduleInstructorModel;
import com.zalbemex.burn.parser.ScheduleInstructorListParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.ConfigurationUtils;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class ScheduleInstructorFragment extends Fragment implements AdapterView.OnItemClickListener, IAsyncCaller {

    private DashboardActivity mParent;

    public static final String TAG = ScheduleInstructorFragment.class.getName();

    /**
     * Null until the first non-empty page arrives; onViewCreated relies on that null to decide
     * whether to request the first page.
     */
    private ArrayList<ScheduleInstructorModel> scheduleInstructorModels;

    @BindView(R.id.grid_view)
    GridView grid_view;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;

    @BindView(R.id.img_bg)
    ImageView img_bg;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Set true when a first page has fewer than 20 items, when a later page is empty, or when a
     * result is null or of another type; while it is true, the scroll listener asks for no more
     * pages.
     */
    private boolean endScroll = false;

    /**
     * One-based page index sent as pageIndex. It is raised by one before each follow-on request
     * and never reset, so a failed request still moves it on.
     */
    private int mSkip = 1;

    private ScheduleInstructorAdapter scheduleInstructorAdapter;

    private View rootView;

    public ScheduleInstructorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host activity to be a DashboardActivity; any other activity makes this cast
        // throw.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (rootView != null)
            return rootView;
        // Reached only the first time; later calls return the cached rootView, so the bound fields
        // and the grid, with its adapter and loaded items, survive.
        rootView = inflater.inflate(R.layout.fragment_schedule_instructor, container, false);
        ButterKnife.bind(this, rootView);
        // Tracked only on first inflation, since a cached view returns before this line.
        AnalyticsManager.trackAmplitude("instructor view loaded");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs again every time a view is created, including for the cached view; that view keeps
        // the pages already loaded, so a page is requested only while none is held.
        if (scheduleInstructorModels == null)
            initUi();

        setBgImage();
    }

    private void setBgImage() {
        // Runs on every view creation; when no secondary image is configured, img_bg keeps
        // whatever the layout gives it.
        ConfigurationsModel config = ConfigurationUtils.getConfig(mParent);
        if (!Utility.isValueNullOrEmpty(config.getSECONDARYIMAGE())) {
            UImageLoader.setProfilePicture(img_bg, config.getSECONDARYIMAGE(), null, R.drawable.home_splash);

        }
    }

    private void initUi() {
        tv_no_data.setTypeface(Utility.getOswaldRegular(mParent));

        // When offline, no request is sent and the list stays null, so the next onViewCreated
        // tries again.
        if (Utility.isNetworkAvailable(getActivity())) {
            getInstructors();
        } else {
            Utility.showSettingDialog(mParent,
                    Utility.getResourcesString(getActivity(), R.string.str_cd),
                    Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
        }
    }

    private void getInstructors() {

        ScheduleInstructorListParser parser = new ScheduleInstructorListParser();

        // Example for the first page: HOME_URL + appId +
        // /instructors?facilityLocationID=<location>&pageIndex=1&pageSize=20. The page size of 20
        // matches the short-page check in onComplete.
        String hostUrl = APIUrls.HOME_URL
                + ScheduleFragment.mLocationScheduleAppId
                + "/instructors" + "?facilityLocationID=" + ScheduleFragment.facilityLocationId
                + "&pageIndex=" + mSkip + "&pageSize=20";

        Utility.execute(new ServerJSONAsyncTask(mParent, Utility
                .getResourcesString(mParent, R.string.please_wait), true, hostUrl, null,
                APIConstants.REQUEST_TYPE.GET, this, parser));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The whole model is stored under the key instructorID, which the detail fragment reads
        // back in onCreate.
        ScheduleInstructorModel model = (ScheduleInstructorModel) parent.getItemAtPosition(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("instructorID", model);
        Utility.navigateDashBoardFragment(new ScheduleInstructorDetailViewFragment(), ScheduleInstructorDetailViewFragment.TAG, bundle, mParent);
    }

    @Override
    public void onComplete(Model result) {
        if (result != null) {
            if (result instanceof ScheduleInstructorListModel) {
                ScheduleInstructorListModel listModel = (ScheduleInstructorListModel) result;

                // First-page branch, taken while no instructors are held yet.
                if (scheduleInstructorModels == null
                        || scheduleInstructorModels.size() == 0) {

                    if (listModel
                            .getScheduleInstructorModels() != null
                            && listModel
                            .getScheduleInstructorModels()
                            .size() != 0) {
                        grid_view.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                        if (scheduleInstructorModels == null) {
                            scheduleInstructorModels = new ArrayList<>();
                        }
                        scheduleInstructorModels
                                .addAll(listModel
                                        .getScheduleInstructorModels());
                        // A first page shorter than the page size means there is nothing more; for
                        // example, 12 items sets endScroll at once.
                        if (listModel
                                .getScheduleInstructorModels()
                                .size() < 20) {
                            endScroll = true;
                        }
                        // The adapter wraps this same list object, so later appends only need
                        // notifyDataSetChanged.
                        if (scheduleInstructorAdapter == null)
                            setDataToGrid();
                    } else {
                        grid_view.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    grid_view.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                    // Later-page branch. endScroll is reset here, and a short non-empty page does
                    // not set it again, so after a page of 7 the next stop at the end asks for one
                    // more page; only an empty reply then ends paging.
                    endScroll = false;
                    if (listModel
                            .getScheduleInstructorModels() != null
                            && listModel
                            .getScheduleInstructorModels()
                            .size() > 0) {
                        // When the first id of the new page equals the first id already held, the
                        // response is taken as the first page again and not appended. IDs are
                        // compared with !=, so the getter's type decides between value and
                        // reference comparison.
                        if (scheduleInstructorModels
                                .get(0).getINSTRUCTORID() != listModel
                                .getScheduleInstructorModels()
                                .get(0).getINSTRUCTORID()) {
                            // Example: 20 held plus a page of 7 gives 27 items, shown through the
                            // existing adapter.
                            scheduleInstructorModels
                                    .addAll(listModel
                                            .getScheduleInstructorModels());
                            if (scheduleInstructorAdapter == null)
                                setDataToGrid();
                            else
                                scheduleInstructorAdapter
                                        .notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page ends paging, and the items already held stay shown.
                        endScroll = true;
                    }
                }
            } else {
                // A result of any other model type ends paging; the no-data view replaces the grid
                // only when nothing was loaded before.
                endScroll = true;
                if (scheduleInstructorModels == null) {
                    grid_view.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // A null result is handled the same way, so a failed follow-on request also stops
            // further loading.
            endScroll = true;
            if (scheduleInstructorModels == null) {
                grid_view.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Latest positions reported by onScroll, read when scrolling goes idle.
     */
    private int aaTotalCount, aaVisibleCount, aaFirstVisibleItem;

    private void setDataToGrid() {

        scheduleInstructorAdapter = new ScheduleInstructorAdapter(mParent,
                scheduleInstructorModels);
        grid_view.setAdapter(scheduleInstructorAdapter);
        grid_view.setOnItemClickListener(this);

        grid_view.setOnScrollListener(new AbsListView.OnScrollListener() {

            // The end test uses the last onScroll values: with 20 items, first visible 14 and 6
            // visible, 14 + 6 = 20, so a page is requested; with first visible 10 it is not.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // When scrolling stops, load the next page of instructors.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // check if we just reached the end
                    if (aaTotalCount == aaFirstVisibleItem + aaVisibleCount
                            && endScroll != true) {
                        if (Utility.isNetworkAvailable(getActivity())) {
                            // Advanced before the request, so the URL carries the next page
                            // number.
                            mSkip = mSkip + 1;
                            getInstructors();
                        } else {

                            // When offline, mSkip is not advanced, so the same page is tried at
                            // the next stop.
                            Utility.showSettingDialog(
                                    mParent,
                                    Utility.getResourcesString(getActivity(), R.string.str_cd),
                                    Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                aaTotalCount = totalItemCount;
                aaVisibleCount = visibleItemCount;
                aaFirstVisibleItem = firstVisibleItem;
            }
        });
    }

}
