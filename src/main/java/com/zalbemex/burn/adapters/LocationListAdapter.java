/*
 * Copies the given locations into its own list sorted by distance to the member through GeoUtils.
 * On construction it shows either the passed no-data view or the list, depending on whether
 * locations is empty. reOrderBasedOnLocationName moves one match to the top. Each row shows the
 * name and "city, state" and opens the dashboard schedule for that location's facility id and
 * name.
 */
package com.zalbemex.burn.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.LocationsModel;
import com.zalbemex.burn.utils.GeoUtils;
import com.zalbemex.burn.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The studio's locations below the map, nearest to the member first, the one searched for or tapped
 * first; the no-data view shows when there are none. A row opens that location's schedule.
 */
public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.LocationHolder> {
    private final DashboardActivity mParent;
    private final List<LocationsModel> mLocations;

    public LocationListAdapter(DashboardActivity parent, List<LocationsModel> locations, LinearLayout noDataView,
                               RecyclerView list, GoogleMap map) {
        mParent = parent;
        // The copy lets reordering change the adapter's list without touching the caller's.
        mLocations = new ArrayList<>(GeoUtils.sortByDistanceToUserLocation(locations, parent));
        noDataView.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(locations.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public LocationsModel getFirstLocation() {
        // Throws IndexOutOfBoundsException on an empty list, so callers must check first.
        return mLocations.get(0);
    }

    /** Moves the location of that name (ignoring case) to the top. */
    public void reOrderBasedOnLocationName(String name) {
        // Only the first name match moves; with A, B, C and "c" the order becomes C, A, B. With no
        // match, the order and display are unchanged.
        for (int i = 0; i < mLocations.size(); i++) {
            if (name.equalsIgnoreCase(mLocations.get(i).getName())) {
                // Remove-then-insert keeps the other rows in their relative order.
                mLocations.add(0, mLocations.remove(i));
                notifyDataSetChanged();
                return;
            }
        }
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationHolder(LayoutInflater.from(mParent).inflate(R.layout.row_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder holder, int position) {
        LocationsModel location = mLocations.get(position);
        holder.name.setTypeface(Utility.getOswaldRegular(mParent));
        holder.name.setText(location.getName());
        holder.address.setText(location.getCity() + ", " + location.getState());
        holder.itemView.setOnClickListener(v -> mParent.openSchedule(location.getFacilitylocationid(), location.getName()));
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }

    static class LocationHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        LocationHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_location_name);
            address = view.findViewById(R.id.tv_location_address);
        }
    }
}
