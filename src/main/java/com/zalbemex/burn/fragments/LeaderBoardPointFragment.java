/*
 * Fetches a leaderboard for a week or month period from the server and shows it as a list, with
 * the current user's position passed to the adapter. onCreate reads the period from the
 * SCHEDULE_DATE argument. onCreateView inflates and binds the layout once and caches it. initUi
 * hides the dashboard menu and footer, styles the title and starts the request when a network is
 * available. The request runs in ServerJSONAsyncTask with LeaderBoardParser and reports back
 * through onComplete. onComplete finds the user's index in the returned list and hands the list
 * and index to LeaderBoardPointsAdapter. The host must be a DashboardActivity, because the
 * activity is cast to that type.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.LeaderBoardPointsAdapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.LeaderBoardModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.parser.LeaderBoardParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.validations.UrlValidation;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class LeaderBoardPointFragment extends Fragment implements IAsyncCaller {

    public static final String TAG = LeaderBoardPointFragment.class.getName();
    private DashboardActivity mParent;
    /**
     * The period key from the arguments. It stays empty when SCHEDULE_DATE is absent, and an empty
     * value takes the "false" branch in initUi.
     */
    private String mDate = "";
    /**
     * Index of the current user in the last result list. It is -1 until onComplete finds a
     * matching profile id, and it is handed to the adapter.
     */
    private int int_leader_pos = -1;

    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    /**
     * The cached layout. Returning to this fragment reuses these views and does not start a new
     * request.
     */
    private View rootView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast throws ClassCastException if the fragment is hosted by any other activity.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);

        if (getArguments() != null && getArguments().containsKey("SCHEDULE_DATE")) {
            mDate = getArguments().getString("SCHEDULE_DATE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // For a reused view, only the dashboard menu and footer are reset. No binding or fetch
        // happens, so the list keeps its first result.
        if (rootView != null) {
            mParent.img_menu_open.setVisibility(View.GONE);
            mParent.layout_dash_board_footer.setVisibility(View.GONE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_leader_board_points_layout, container, false);
        ButterKnife.bind(this, rootView);

        initUi();

        return rootView;
    }

    private void initUi() {

        mParent.img_menu_open.setVisibility(View.GONE);
        mParent.layout_dash_board_footer.setVisibility(View.GONE);

        tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));
        tv_no_data.setTypeface(Utility.getOswaldLight(mParent));

        tv_toolbar_title.setText(Utility.getResourcesString(mParent, R.string.str_leaderborad));

        if (Utility.isNetworkAvailable(mParent)) {

            // "week" in any letter case sends useDateRange=true. Any other value, including an
            // empty one, sends false. Both branches pass mDate through getMonthDurationValues to
            // build the path segment.
            if (mDate.equalsIgnoreCase("week")) {
                getLeaderBoardData(Utility.getMonthDurationValues(mDate), "true");
            } else {
                getLeaderBoardData(Utility.getMonthDurationValues(mDate), "false");
            }
        } else {
            // With no network, only the settings dialog is shown and no request is made, so the
            // list is never filled.
            Utility.showSettingDialog(mParent, Utility.getResourcesString(mParent, R.string.no_internet_msg), Utility.getResourcesString(mParent, R.string.no_internet_title), 1).show();
        }
    }

    @OnClick(R.id.iv_tool_back)
    void backNavigation() {
        mParent.onBackPressed();
    }

    private void getLeaderBoardData(String duration, String useDateRange) {
        LeaderBoardParser leaderBoardParser = new LeaderBoardParser();
        // The URL is built as HOME_URL, APP_ID, "/profile/", the stored profile id,
        // "/leaderboardaroundme/", the period segment, then the useDateRange flag and the
        // locationID taken from the configured locations.
        String url = APIUrls.HOME_URL + Constants.APP_ID + "/profile/"
                + PrefsHelper.getProfileId(mParent) + "/leaderboardaroundme/"
                + duration + "?useDateRange=" + useDateRange +"&locationID=" +
                UrlValidation.getEndLocationId(mParent, mParent.mConfigurationsModel.getLocationsModels());

        // Runs as a GET with no body. The parsed model comes back to this fragment's onComplete.
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait),
                true, url, null, APIConstants.REQUEST_TYPE.GET, this, leaderBoardParser));
    }

    private void setUpRecyclerView(ArrayList<LeaderBoardModel> leaderBoardModels) {

        // The adapter takes int_leader_pos at construction, so the index must be set before this
        // call, as onComplete does.
        LeaderBoardPointsAdapter adapter = new LeaderBoardPointsAdapter(mParent, leaderBoardModels, int_leader_pos);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mParent);
        rv_data.setLayoutManager(mLayoutManager);
        rv_data.setItemAnimator(new DefaultItemAnimator());
        rv_data.setAdapter(adapter);
    }

    @Override
    public void onComplete(Model model) {

        // Null results and models of other types are ignored and leave the screen unchanged.
        if (model != null && model instanceof LeaderBoardModel) {

            LeaderBoardModel leaderBoardModel = (LeaderBoardModel) model;

            if (leaderBoardModel.isSuccess()) {
                // Scans every entry. If the profile id appears more than once, the last index
                // wins. parseInt throws NumberFormatException if the stored profile id is not
                // numeric.
                for (int j = 0; j < leaderBoardModel.getLeaderBoardModels().size(); j++) {
                    if (leaderBoardModel.getLeaderBoardModels().get(j).getPROFILEID() == Integer.parseInt(PrefsHelper.getProfileId(mParent))) {
                        int_leader_pos = j;
                    }
                }

                // A successful but empty list sets no adapter and shows the no-data panel.
                if (leaderBoardModel.getLeaderBoardModels() != null && leaderBoardModel.getLeaderBoardModels().size() > 0) {

                    setUpRecyclerView(leaderBoardModel.getLeaderBoardModels());
                } else {
                    ll_no_data.setVisibility(View.VISIBLE);
                    rv_data.setVisibility(View.GONE);
                }

            } else {
                // A failed response hides the list and shows the no-data panel in its place.
                ll_no_data.setVisibility(View.VISIBLE);
                rv_data.setVisibility(View.GONE);
            }

        }
    }
}
