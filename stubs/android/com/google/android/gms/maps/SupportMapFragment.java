/*
 * Stand-in for Google's Maps SDK (needs Play services, which don't run here): the map's fragment.
 * It draws no map: it lists the map's markers by title, and a tap on one is a marker tap.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private LinearLayout markerList;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        markerList = new LinearLayout(inflater.getContext());
        markerList.setOrientation(LinearLayout.VERTICAL);
        map.onChange = this::showMarkers;
        showMarkers();
        return markerList;
    }

    private void showMarkers() {
        if (markerList == null) return;
        markerList.removeAllViews();
        for (Marker marker : map.markers) {
            TextView pin = new TextView(markerList.getContext());
            pin.setText(marker.getTitle());
            pin.setOnClickListener(v -> {
                if (map.markerClickListener != null) map.markerClickListener.onMarkerClick(marker);
            });
            markerList.addView(pin);
        }
    }
}
