/*
 * Answers whether the device has a connected network through the system ConnectivityManager.
 * BaseActivity builds one with its own context, and show reports a missing connection through
 * Alerts on whatever context it is given.
 */
package com.fendatra.airworld.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, and tells the user when it has none.
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * A missing connectivity service and a missing active network both return false, so callers
     * treat either case as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void show(Context context) {
        Alerts.show(context, "No internet connection");
    }
}
