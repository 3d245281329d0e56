/*
 * Feeds a spinner from a list of titled items. getView inflates or reuses a single TextView row
 * and sets its light font and the item's title. BaseAdapter's drop-down view calls getView, so the
 * open list and the closed spinner show rows the same way.
 */
package com.zalbemex.burn.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.SpinnerModel;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;

/** A pick-list's rows, one title each, in the list's order. */
public class SpinnerAdapter extends BaseAdapter {
    private final DashboardActivity mParent;
    private final ArrayList<SpinnerModel> mItems;

    public SpinnerAdapter(DashboardActivity parent, ArrayList<SpinnerModel> items) {
        mParent = parent;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be the TextView itself, or this cast fails.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mParent).inflate(R.layout.row_spinner_item, parent, false));
        row.setTypeface(Utility.getOswaldLight(mParent));
        row.setText(mItems.get(position).getTitle());
        return row;
    }
}
