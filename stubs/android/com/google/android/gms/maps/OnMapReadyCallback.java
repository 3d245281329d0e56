/* Stand-in for Google's Maps SDK (needs Play services, which don't run here): the map-ready callback. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
