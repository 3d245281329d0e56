/*
 * Fills the class-type grid. ArrayAdapter holds the list and serves getItem, and getView inflates
 * or reuses a row_schedule_grid cell and sets its title font, name and image.
 */
package com.zalbemex.burn.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.ScheduleClassModel;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

/** The grid of class types: each one's image and name (its app name before its activity name). */
public class ScheduleClassAdapter extends ArrayAdapter<ScheduleClassModel> {
    private final DashboardActivity mParent;

    public ScheduleClassAdapter(DashboardActivity parent, ArrayList<ScheduleClassModel> scheduleClassModels) {
        // getView inflates its own layout, so the resource id passed up here isn't what builds the
        // rows.
        super(parent, 0, scheduleClassModels);
        mParent = parent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mParent).inflate(R.layout.row_schedule_grid, parent, false);
        ScheduleClassModel model = getItem(position);
        TextView tvName = view.findViewById(R.id.tv_schedule_grid_name);
        tvName.setTypeface(Utility.getOswaldRegular(mParent));
        // A null or empty app name falls back to the activity name, so "" with "Cycling" shows
        // "Cycling".
        tvName.setText(Utility.isValueNullOrEmpty(model.getAPPNAME()) ? model.getACTIVITYNAME() : model.getAPPNAME());
        // The picture is loaded from APPIMAGE, with schedule_class_image handed in as its
        // drawable.
        UImageLoader.setProfilePicture((ImageView) view.findViewById(R.id.img_schedule_grid), model.getAPPIMAGE(),
                null, R.drawable.schedule_class_image);
        return view;
    }
}
