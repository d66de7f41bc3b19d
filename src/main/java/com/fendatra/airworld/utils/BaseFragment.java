package com.fendatra.airworld.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.fendatra.airworld.retrofit_provider.RetrofitApiClient;

/**
 * Base of the app's fragments. Each subclass sets these fields itself in onCreateView.
 */
public class BaseFragment extends Fragment {

    /**
     * Nothing here assigns these; they are null until a subclass sets them, unlike in
     * BaseActivity.
     */
    protected Activity activity;
    protected Context mContext;
    protected ConnectionDetector cd;
    protected RetrofitApiClient retrofitApiClient;
}
