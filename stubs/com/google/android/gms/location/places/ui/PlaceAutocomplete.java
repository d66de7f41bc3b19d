// Stand-in for com.google.android.gms.location.places.ui.PlaceAutocomplete of the legacy Google Play
// services Places API, which is no longer published. This is a stand-in: build() gives an Intent for
// the host's place picker, and getPlace() reads the picked place back from the picker's result Intent
// (extras EXTRA_PLACE_NAME, EXTRA_PLACE_ADDRESS, EXTRA_PLACE_LATITUDE, EXTRA_PLACE_LONGITUDE).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;

    /**
     * Action of the Intent that build() gives; the host's place picker answers it.
     */
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    public static final String EXTRA_PLACE_NAME = "place_name";
    public static final String EXTRA_PLACE_ADDRESS = "place_address";
    public static final String EXTRA_PLACE_LATITUDE = "place_latitude";
    public static final String EXTRA_PLACE_LONGITUDE = "place_longitude";

    /**
     * Reads the place from the picker's result Intent; null when it holds no place.
     */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PLACE_LATITUDE) || !intent.hasExtra(EXTRA_PLACE_LONGITUDE)) {
            return null;
        }
        final String name = intent.getStringExtra(EXTRA_PLACE_NAME);
        final String address = intent.getStringExtra(EXTRA_PLACE_ADDRESS);
        final LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LATITUDE, 0),
                intent.getDoubleExtra(EXTRA_PLACE_LONGITUDE, 0));
        return new Place() {
            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }

            @Override
            public CharSequence getName() {
                return name;
            }
        };
    }

    public static class IntentBuilder {

        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        /**
         * This stub never throws and ignores the activity; the Play services builder throws these
         * exceptions when Play services is missing or needs an update.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(ACTION_PICK_PLACE);
            intent.putExtra("mode", mode);
            return intent;
        }
    }
}
