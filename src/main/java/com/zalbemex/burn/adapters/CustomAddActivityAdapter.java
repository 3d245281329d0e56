/*
 * Feeds a grid or list widget from a list of activity models. It reuses a recycled tile view when
 * one is offered and fills it with a background resource, an icon glyph and a title.
 */
package com.zalbemex.burn.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.CustomAddModel;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

/**
 * The activities a custom workout can be, as tiles of their icon and name.
 */
public class CustomAddActivityAdapter extends BaseAdapter {
    private final DashboardActivity mParent;
    private final ArrayList<CustomAddModel> mActivities;

    public CustomAddActivityAdapter(DashboardActivity parent, ArrayList<CustomAddModel> activities) {
        mParent = parent;
        mActivities = activities;
    }

    @Override
    public int getCount() {
        return mActivities.size();
    }

    @Override
    public CustomAddModel getItem(int position) {
        return mActivities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids aren't stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mParent).inflate(R.layout.item_custom_add_activity, parent, false);
        CustomAddModel activity = getItem(position);
        // The model's image value is used directly as a drawable resource id.
        view.setBackgroundResource(activity.getImageName());
        TextView icon = view.findViewById(R.id.tv_activity_icon);
        icon.setTypeface(Utility.getThemeIcons(mParent));
        // Parses the hex string into a number and casts it to one char, e.g. "e901" gives U+E901
        // drawn in the theme icon font; the cast keeps only the low 16 bits, and a non-hex string
        // throws NumberFormatException.
        icon.setText(new String(new char[]{(char) Long.parseLong(activity.getUnicode(), 16)}));
        ((TextView) view.findViewById(R.id.tv_activity_name)).setText(activity.getTitle());
        return view;
    }
}
