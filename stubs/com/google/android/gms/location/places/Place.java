// Stand-in for com.google.android.gms.location.places.Place of the legacy Google Play services Places
// API, which is no longer published. This is a stand-in: it has only the members the app uses.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getAddress();

    LatLng getLatLng();

    CharSequence getName();
}
