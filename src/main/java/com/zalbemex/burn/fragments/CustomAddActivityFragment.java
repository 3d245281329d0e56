/*
 * Shows a grid of activity choices and hands the tapped one back to the custom workout screen. The
 * hand-off goes through the static CustomWorkoutFragment.mCustomAddModel field, after which the
 * back stack is popped so the earlier screen can read it. onCreate caches the hosting
 * DashboardActivity, and onCreateView inflates and binds the layout only once. onViewCreated then
 * fills the toolbar and the grid. The toolbar's left icon goes back through the activity's own
 * back handling.
 */
package com.zalbemex.burn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.CustomAddActivityAdapter;
import com.zalbemex.burn.models.CustomAddModel;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * Also serves as the grid's item click listener, so taps arrive at onItemClick.
 */
public class CustomAddActivityFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.grid_view)
    GridView grid_view;
    @BindView(R.id.iv_toolbar_left_icon)
    ImageView iv_toolbar_left_icon;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.img_device_scan_icon)
    ImageView img_device_scan_icon;

    /**
     * Kept across view recreation so the layout is inflated and bound only once per fragment
     * instance.
     */
    private View rootView;
    private DashboardActivity mParent;
    public static final String TAG = CustomAddActivityFragment.class.getName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a DashboardActivity, and any other host throws
        // ClassCastException here.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuse the already inflated view when coming back from the back stack
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_custom_add_activity, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when the cached rootView is returned, so the
        // toolbar and grid adapter are set up again each time.
        initUi();
    }

    private void initUi() {
        img_device_scan_icon.setVisibility(View.GONE);
        tv_toolbar_title.setTypeface(Utility.getOswaldLight(mParent));
        tv_toolbar_title.setText(Utility.getResourcesString(mParent,R.string.str_add_activity));
        setDataToGrid();
    }

    private void setDataToGrid() {

        // The grid shows whatever list Utility supplies, and an empty list leaves it blank with
        // nothing to tap.
        ArrayList<CustomAddModel> customAddModelArrayList = Utility.getCustomAddModelListData();

        CustomAddActivityAdapter customAddActivityAdapter = new
                CustomAddActivityAdapter(mParent,customAddModelArrayList);
        grid_view.setAdapter(customAddActivityAdapter);
        grid_view.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The static field is the only channel back to CustomWorkoutFragment, so it is set before
        // popping, while this fragment is still attached.
        CustomWorkoutFragment.mCustomAddModel = (CustomAddModel) adapterView.getAdapter().getItem(i);
        // Uses getActivity() rather than the cached mParent, and returns to whichever transaction
        // sits beneath this one on the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.iv_toolbar_left_icon) void backNavigation(){
        mParent.onBackPressed();
    }


}
