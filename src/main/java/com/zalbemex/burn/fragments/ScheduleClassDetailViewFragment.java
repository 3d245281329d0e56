/*
 * Shows one schedule category, or the favourites entry, with its name and image above the week
 * schedule it inherits from WeekScheduleFragment. onCreate takes the selected ScheduleClassModel
 * and its grid position from the arguments, and initUi fills in the header from that model.
 * requestClassData, an override of the parent's method, builds the appointments URL for a date
 * range and starts the request, with this fragment passed as the caller. The grid position decides
 * whether the request is limited to one activity. The fields mParent and unbinder come from the
 * parent class.
 */
package com.zalbemex.burn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.models.ScheduleClassModel;
import com.zalbemex.burn.parser.ScheduleDateListParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.Utility;
import com.zalbemex.burn.weekswipe.WeekScheduleFragment;
import com.squareup.picasso.Picasso;

public class ScheduleClassDetailViewFragment extends WeekScheduleFragment {
    public static final String TAG = ScheduleClassDetailViewFragment.class.getName();

    @BindView(R.id.img_class)
    ImageView img_class;

    @BindView(R.id.tv_class_name)
    TextView tv_class_name;

    @BindView(R.id.tv_place_name)
    TextView tv_place_name;

    @BindView(R.id.tv_back_icon)
    TextView tv_back_icon;

    private ScheduleClassModel mScheduleClassModel;

    /**
     * Grid position sent by ScheduleClassFragment; a value of FAVORITES_POSITION (0) means the
     * favourites tile.
     */
    private int mPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read only when activityID is present, and initUi uses the model without
        // a null check, so callers must pass it.
        if (getArguments().containsKey("activityID")) {
            mScheduleClassModel = (ScheduleClassModel) getArguments().getSerializable("activityID");
            mPosition = getArguments().getInt("position");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_schedule_class_detail_view, container, false);
        // The binding is stored in the unbinder field declared by the parent class.
        unbinder = ButterKnife.bind(this, view);
        initUi();
        return view;
    }

    @Override
    protected void initUi() {
        // The parent's initUi runs before this class fills in the header.
        super.initUi();
        mParent.img_menu_open.setVisibility(View.GONE);
        tv_back_icon.setTypeface(Utility.getSimpleLineIcons(mParent));
        tv_class_name.setTypeface(Utility.getOswaldRegular(mParent));
        tv_place_name.setTypeface(Utility.getOswaldLight(mParent));

        tv_place_name.setText("100 Example Street");

        // The app name is preferred, and the activity name is used when the app name is null or
        // empty. The favourites tile built by ScheduleClassFragment sets only ACTIVITYNAME and
        // APPIMAGE, so it takes this fallback.
        if (!Utility.isValueNullOrEmpty(mScheduleClassModel.getAPPNAME())) {
            tv_class_name.setText(mScheduleClassModel.getAPPNAME());
        } else {
            tv_class_name.setText(mScheduleClassModel.getACTIVITYNAME());
        }
        // In both branches, schedule_class_image is shown as the placeholder while the load runs.
        if (!Utility.isValueNullOrEmpty(mScheduleClassModel.getAPPIMAGE())) {
            Picasso.with(mParent).load(mScheduleClassModel.getAPPIMAGE()).placeholder(R.drawable.schedule_class_image).into(img_class);
        } else {
            Picasso.with(mParent).load("sdfsd").placeholder(R.drawable.schedule_class_image).into(img_class);
        }
    }

    @OnClick(R.id.tv_back_icon)
    void navigateBack() {
        mParent.onBackPressed();
    }

    @Override
    protected void requestClassData(final String startDate, final String endDate) {
        final ScheduleDateListParser scheduleDateListParser = new ScheduleDateListParser();
        final String scheduleCategoryDetailUrl;
        // For favourites, the request is filtered by location, dates and profile only. Any other
        // position also appends activityID from the selected model; for example, position 3 adds
        // that category's ACTIVITYID.
        if (mPosition == ScheduleClassFragment.FAVORITES_POSITION) {
            scheduleCategoryDetailUrl = APIUrls.HOME_URL + APIUrls.APP_ID + "appointments?facilityLocationID=" + ScheduleFragment.facilityLocationId + "&startdate=" + startDate + "&enddate=" + endDate + "&profileID=" + PrefsHelper.getProfileId(mParent);
        } else {
            scheduleCategoryDetailUrl = APIUrls.HOME_URL + APIUrls.APP_ID + "appointments?facilityLocationID=" + ScheduleFragment.facilityLocationId + "&startdate=" + startDate + "&enddate=" + endDate + "&profileID=" + PrefsHelper.getProfileId(mParent) + "&activityID=" + mScheduleClassModel.getACTIVITYID();
        }
        // The response is parsed by ScheduleDateListParser and delivered to this fragment, which
        // is passed as the async caller.
        Utility.execute(new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, scheduleCategoryDetailUrl, null, APIConstants.REQUEST_TYPE.GET, ScheduleClassDetailViewFragment.this, scheduleDateListParser));
    }

    @Override
    protected int getPastDateTextColor() {
        // Supplies the past-date text colour from the past_date_text_color resource, using the
        // fragment's context.
        return ContextCompat.getColor(getContext(), R.color.past_date_text_color);
    }
}
