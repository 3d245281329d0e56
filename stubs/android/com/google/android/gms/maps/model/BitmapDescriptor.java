/* Stand-in for Google's Maps SDK (needs Play services, which don't run here): a marker's image. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
