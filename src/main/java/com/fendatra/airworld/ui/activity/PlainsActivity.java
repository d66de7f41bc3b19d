/*
 * Shows a horizontal list of plans fetched from the server. onCreate inflates the layout and calls
 * init. init sets up the inherited context, connection checker and Retrofit client, binds an
 * adapter to the still-empty arrayList, then requests the plan list once. A reply with api_status
 * "200" appends its data to arrayList and refreshes the adapter; any other status, or a failed
 * call, shows an alert instead.
 */
package com.fendatra.airworld.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fendatra.airworld.R;
import com.fendatra.airworld.adapter.PlainsAdapter;
import com.fendatra.airworld.model.plains_responce.Datum;
import com.fendatra.airworld.model.plains_responce.PlainsModel;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.BaseActivity;
import com.fendatra.airworld.utils.ConnectionDetector;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class PlainsActivity extends BaseActivity implements View.OnClickListener {

RecyclerView rvPlainsList;
    private PlainsAdapter adapter;
    /**
     * Backing list for the adapter; it starts empty and is only appended to, so calling plainApi a
     * second time would add the same plans again.
     */
    private ArrayList<Datum> arrayList = new ArrayList<>();
    private ImageView btnPlainsBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plains);
        init();
    }
    private void init() {

        // These inherited fields must be set before plainApi runs, because it reads cd,
        // retrofitApiClient and mContext.
        mContext = this;
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();
        rvPlainsList=(RecyclerView)findViewById(R.id.rvPlainsList);
        // HORIZONTAL with reverseLayout false lays the plans out from left to right.
        rvPlainsList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        adapter = new PlainsAdapter(arrayList, mContext,PlainsActivity.this);
        rvPlainsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        plainApi();

        btnPlainsBack=(ImageView)findViewById(R.id.btnPlainsBack);
        btnPlainsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    private void plainApi(){
        if (cd.isNetworkAvailable()) {
            Dialog dialog = new Dialog(mContext);
            // The literal "customer_plans_list" is the only argument passed to plainData.
            Call<PlainsModel> call = retrofitApiClient.plainData("customer_plans_list");
            RetrofitService.getPlain(dialog, call, new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) throws IOException, JSONException {
                    PlainsModel plainsModel = (PlainsModel) result.body();
                    // api_status is compared as the string "200"; on any other value the server's
                    // api_text is shown and the list stays as it was.
                    if (plainsModel.getApiStatus().equals("200")) {
                        arrayList.addAll(plainsModel.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        Alerts.show(mContext, plainsModel.getApiText());
                    }
                }
                @Override
                public void onResponseFailed(String error) {
                    Alerts.show(mContext, error);
                }
            });
        } else {
            // Offline, no request is made, the list stays empty, and cd.show(mContext) is called
            // instead.
            cd.show(mContext);
        }
    }
    @Override
    public void onClick(View view) {
    }
}
