/*
 * Lists the week's schedule in a sticky-header list. Each row is either a class or, for a day with
 * none, a ScheduleDatePlaceHolderModel. getView fills a class row with time, length, name,
 * instructor and booking status, and a tap opens ClassDetailFragment; a placeholder row is blanked
 * down to the "no classes" text. getHeaderId groups rows by their header position, and
 * getHeaderView titles each group with the converted start date.
 */
package com.zalbemex.burn.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.fragments.ClassDetailFragment;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.models.ScheduleDatePlaceHolderModel;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The week's classes under a header for each day, a star on the member's favourites; a day without
 * classes shows its placeholder as a "no classes" row.
 */
public class ScheduleDateAdapter extends ArrayAdapter<ScheduleDateModel> implements StickyListHeadersAdapter {
    private final DashboardActivity mParent;

    public ScheduleDateAdapter(DashboardActivity parent, ArrayList<ScheduleDateModel> scheduleDateModels) {
        super(parent, 0, scheduleDateModels);
        mParent = parent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mParent).inflate(R.layout.row_schedule_date, parent, false);
        ScheduleDateModel model = getItem(position);
        TextView tvTime = view.findViewById(R.id.tv_schedule_time);
        TextView tvDuration = view.findViewById(R.id.tv_schedule_duration);
        TextView tvName = view.findViewById(R.id.tv_schedule_class_name);
        TextView tvInstructor = view.findViewById(R.id.tv_schedule_instructor);
        TextView tvStatus = view.findViewById(R.id.tv_schedule_status);
        ImageView ivFavourite = view.findViewById(R.id.iv_schedule_favourite);
        // The star is hidden for placeholders whatever their favourite flag. It is set on every
        // bind because views are recycled.
        ivFavourite.setVisibility(!(model instanceof ScheduleDatePlaceHolderModel) && model.isISFAVORITE() ? View.VISIBLE : View.GONE);
        ivFavourite.setColorFilter(StyleUtils.getThemeColor(mParent), android.graphics.PorterDuff.Mode.SRC_IN);
        tvName.setTypeface(Utility.getOswaldRegular(mParent));
        // Every field and the click listener are reset here, because the view may be recycled from
        // a class row that had them filled.
        if (model instanceof ScheduleDatePlaceHolderModel) {
            tvTime.setText("");
            tvDuration.setText("");
            tvName.setText(R.string.schedule_no_classes);
            tvInstructor.setText("");
            tvStatus.setText("");
            view.setOnClickListener(null);
            return view;
        }
        tvTime.setText(model.getStartDateAsTime());
        tvDuration.setText(model.getTimeDifference());
        tvName.setText(model.getNAME());
        // The instructor line comes from a format string that takes the first and last names as
        // its two arguments.
        tvInstructor.setText(mParent.getString(R.string.schedule_with_instructor,
                model.getINSTRUCTORFIRSTNAME(), model.getINSTRUCTORLASTNAME()));
        tvStatus.setText(model.getBOOKINGSTATUS());
        tvStatus.setTextColor(StyleUtils.getThemeColor(mParent));
        // The tap passes the whole model under SCHEDULE_DATE. The listener is replaced on each
        // bind, so it always matches the class the row now shows.
        view.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SCHEDULE_DATE", model);
            Utility.navigateDashBoardFragment(new ClassDetailFragment(), ClassDetailFragment.TAG, bundle, mParent);
        });
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mParent).inflate(R.layout.row_schedule_date_header, parent, false));
        header.setTypeface(Utility.getOswaldRegular(mParent));
        // Placeholder rows pass through here too and take their header text from their own start
        // date.
        header.setText(Utility.getConvertedDateTime(getItem(position).getSTARTDATETIME()));
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders starts a new header wherever this value changes between neighbouring
        // rows, so a day's rows must sit together.
        return getItem(position).getHeaderPosition();
    }
}
