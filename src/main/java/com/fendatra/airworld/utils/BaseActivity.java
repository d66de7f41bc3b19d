package com.fendatra.airworld.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fendatra.airworld.retrofit_provider.RetrofitApiClient;
import com.fendatra.airworld.retrofit_provider.RetrofitService;

/**
 * Base of the app's screens. onCreate sets the context, the connection check and the API client,
 * which subclasses use without setting them again.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected ConnectionDetector cd;
    protected RetrofitApiClient retrofitApiClient;

    /**
     * Subclasses must call super.onCreate before they use mContext, cd or retrofitApiClient, which
     * stay null until it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        cd = new ConnectionDetector(this);
        retrofitApiClient = RetrofitService.getRetrofit();
    }
}
