/*
 * Fills the instructor grid with the same row_schedule_grid cell as the class grid. getView reuses
 * or inflates a cell, then sets its font, the instructor's full name and the photo.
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
import com.zalbemex.burn.models.ScheduleInstructorModel;
import com.zalbemex.burn.utils.UImageLoader;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

/** The grid of instructors: each one's photo and name. */
public class ScheduleInstructorAdapter extends ArrayAdapter<ScheduleInstructorModel> {
    private final DashboardActivity mParent;

    public ScheduleInstructorAdapter(DashboardActivity parent, ArrayList<ScheduleInstructorModel> scheduleInstructorModels) {
        super(parent, 0, scheduleInstructorModels);
        mParent = parent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mParent).inflate(R.layout.row_schedule_grid, parent, false);
        ScheduleInstructorModel model = getItem(position);
        TextView tvName = view.findViewById(R.id.tv_schedule_grid_name);
        tvName.setTypeface(Utility.getOswaldRegular(mParent));
        // Plain string concatenation: a null part prints as "null", so a missing last name gives
        // "Sam null".
        tvName.setText(model.getFIRSTNAME() + " " + model.getLASTNAME());
        // The photo comes from IMAGE, with schedule_class_image handed in as the drawable, as in
        // the class grid.
        UImageLoader.setProfilePicture((ImageView) view.findViewById(R.id.img_schedule_grid), model.getIMAGE(),
                null, R.drawable.schedule_class_image);
        return view;
    }
}
