/*
 * Shows the schedule categories for the current facility location as a grid, with a favourites
 * tile always first, and opens the detail screen for a tapped tile. Once the view exists, it
 * requests the category list from the server. onComplete receives the parsed list, and
 * setDataToGrid puts favourites in front, then installs the adapter and the click listener. A
 * non-empty FROM argument makes the grid open favourites automatically, once. The facility
 * location id comes from a static field of ScheduleFragment.
 */
package com.zalbemex.burn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.ScheduleClassAdapter;
import com.zalbemex.burn.analytics.AnalyticsManager;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.ScheduleClassListModel;
import com.zalbemex.burn.models.ScheduleClassModel;
import com.zalbemex.burn.parser.ScheduleClassListParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class ScheduleClassFragment extends Fragment implements AdapterView.OnItemClickListener, IAsyncCaller {
    public static final String TAG = ScheduleClassFragment.class.getName();
    /**
     * This field is static, so a value set by one instance persists for later ones. It is
     * overwritten when a new FROM argument arrives and cleared once favourites has opened for it.
     */
    public static String mFrom = "";
    @BindView(R.id.grid_view)
    GridView grid_view;
    /**
     * Cached root; later onCreateView calls return it instead of inflating again.
     */
    private View rootView;
    private DashboardActivity mParent;
    private ScheduleClassListModel scheduleClassListModel;
    /**
     * Index of the favourites tile, which setDataToGrid always inserts first;
     * ScheduleClassDetailViewFragment compares its position argument with this value.
     */
    static final int FAVORITES_POSITION = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
        // Without a FROM argument, the static value left by an earlier instance remains.
        if (getArguments() != null && getArguments().containsKey(Constants.FROM)) {
            mFrom = getArguments().getString(Constants.FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached root skips inflation, binding and the analytics event.
        // onViewCreated still runs after this, so the category list is fetched again each time.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_schedule_class, container, false);
        ButterKnife.bind(this, rootView);
        AnalyticsManager.trackAmplitude("class view loaded");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUi();
    }

    private void initUi() {
        getScheduleClass();
    }

    private void getScheduleClass() {
        final ScheduleClassListParser scheduleClassListParser = new ScheduleClassListParser();
        final String scheduleClassUrl = APIUrls.HOME_URL + APIUrls.APP_ID + "activities?FacilityLocationID=" + ScheduleFragment.facilityLocationId;
        // The parsed result reaches onComplete because this fragment is passed as the caller.
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, scheduleClassUrl, null, APIConstants.REQUEST_TYPE.GET, ScheduleClassFragment.this, scheduleClassListParser));
    }

    @Override
    public void onComplete(final Model result) {
        // A null result or another model type is ignored, and the grid stays as it was.
        if (result != null && result instanceof ScheduleClassListModel) {
            scheduleClassListModel = (ScheduleClassListModel) result;
            setDataToGrid();
        }
    }

    private void setDataToGrid() {
        // For example, a server list of three categories gives four tiles: favourites at 0 and the
        // categories at 1 to 3.
        final ArrayList<ScheduleClassModel> scheduleClassModelArrayList = new ArrayList<>();
        final ScheduleClassModel favoritesModel = new ScheduleClassModel();
        favoritesModel.setACTIVITYNAME("FAVORITES");
        // The favourites image is read from shared preferences under FAVORITEIMAGE.
        favoritesModel.setAPPIMAGE(PrefsHelper.getSharedPrefStringData(mParent, "FAVORITEIMAGE"));
        scheduleClassModelArrayList.add(favoritesModel);
        scheduleClassModelArrayList.addAll(scheduleClassListModel.getScheduleClassModels());
        final ScheduleClassAdapter scheduleClassAdapter = new ScheduleClassAdapter(mParent, scheduleClassModelArrayList);
        grid_view.setAdapter(scheduleClassAdapter);
        grid_view.setOnItemClickListener(this);
        // When opened with a FROM value, the click on favourites (position 0) is simulated so the
        // detail screen opens straight away, once: back on the grid, the grid stays.
        if (!Utility.isValueNullOrEmpty(mFrom)) {
            mFrom = "";
            grid_view.performItemClick(null, FAVORITES_POSITION, scheduleClassAdapter.getItemId(FAVORITES_POSITION));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is the whole model, which the detail screen reads back under
        // activityID.
        final ScheduleClassModel scheduleClassModel = (ScheduleClassModel) parent.getItemAtPosition(position);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("activityID", scheduleClassModel);
        // The position tells the detail screen whether to drop the activity filter, which it does
        // for 0.
        bundle.putInt("position", position);
        Utility.showLog("Id", ScheduleFragment.facilityLocationId + "");
        Utility.navigateDashBoardFragment(new ScheduleClassDetailViewFragment(), ScheduleClassDetailViewFragment.TAG, bundle, mParent);
        if (position == FAVORITES_POSITION) {
            AnalyticsManager.trackAmplitude("favorites category tapped");
        }
    }
}
