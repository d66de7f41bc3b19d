/*
 * Lists the signed-in user's cancellations for today in a vertical RecyclerView. onCreateView sets
 * up the base-class context, connectivity checker and API client before init, which sends a
 * "today_records" request and then attaches an adapter over arrayList. A response whose body
 * status is "200" has its cancel records turned into MyTransaction rows that replace the list's
 * contents before the adapter is notified. Other statuses, call failures and a missing network
 * each show an alert.
 */
package com.fendatra.airworld.ui.fragment.today_page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatra.airworld.R;
import com.fendatra.airworld.adapter.MyTransactionAdapter;
import com.fendatra.airworld.model.MyTransaction;
import com.fendatra.airworld.model.today_responce.TodaysCancel;
import com.fendatra.airworld.model.today_responce.TodaysModel;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.BaseFragment;
import com.fendatra.airworld.utils.ConnectionDetector;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class TodayCancelFragment extends BaseFragment {

    private View view;
    private RecyclerView rvTodayCancel;
    /**
     * Backing list for the adapter; it is refilled in place so the object passed to the adapter is
     * the one that changes.
     */
    private ArrayList<MyTransaction> arrayList = new ArrayList<>();
    private MyTransactionAdapter myTransactionAdapter;
    /**
     * Cancel records from the latest successful response; cleared first so a second response
     * replaces rather than appends.
     */
    private ArrayList<TodaysCancel> todaysCancels = new ArrayList<>();
    private String date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_today_cancel, container, false);

        // Must run before init, since the request code uses mContext, cd and retrofitApiClient.
        activity = getActivity();
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();
        init();
        return view;
    }

    private void init() {

        // The request starts before myTransactionAdapter is assigned below; the success callback
        // depends on that assignment having happened by the time it runs.
        allTransactions();

        rvTodayCancel = (RecyclerView) view.findViewById(R.id.rvTodayCancel);
        rvTodayCancel.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        myTransactionAdapter = new MyTransactionAdapter(mContext, arrayList);
        rvTodayCancel.setAdapter(myTransactionAdapter);
        // On first creation arrayList is normally still empty here, so this draws an empty list.
        myTransactionAdapter.notifyDataSetChanged();
    }

    private void allTransactions() {
        // User id from preferences, sent so the server returns this user's records.
        final String str_user_id = AppPreference.getStringPreference(mContext, "User_Id");
        if (cd.isNetworkAvailable()) {
            Dialog dialog = new Dialog(mContext);
            Call<TodaysModel> call = retrofitApiClient.todaysTransaction("today_records", "YOUR_API_KEY", str_user_id);
            RetrofitService.todaysTransaction(dialog, call, new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    TodaysModel responseModel = (TodaysModel) result.body();

                    // The body's apiStatus must equal the string "200"; otherwise the server's
                    // apiText is shown and the existing rows stay.
                    if (responseModel.getApiStatus().equals("200")) {

                        arrayList.clear();
                        todaysCancels.clear();

                        // Same request as the booking and refund tabs, but only the cancel part is
                        // read.
                        todaysCancels.addAll(responseModel.getAllRecords().getTodaysCancel());

                        for (int i = 0; i < todaysCancels.size(); i++) {

                            // Each cancel record maps field by field, in constructor order name,
                            // route, discount, journey date, status, date; two records yield two
                            // rows, none yields an empty list.
                            MyTransaction myTransaction = new MyTransaction(todaysCancels.get(i).getName(),
                                    todaysCancels.get(i).getJourneyStartToEnd(),
                                    todaysCancels.get(i).getDiscount(),
                                    todaysCancels.get(i).getJourneyDate(),
                                    todaysCancels.get(i).getStatus(),
                                    todaysCancels.get(i).getDate());
                            arrayList.add(myTransaction);
                        }

                        // Notify only once the list has been fully rebuilt.
                        myTransactionAdapter.notifyDataSetChanged();
                    } else {
                        Alerts.show(mContext, responseModel.getApiText());
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    // The failure message from RetrofitService is shown unchanged.
                    Alerts.show(mContext, error);
                }
            });
        }else {
            cd.show(mContext);
        }
    }
}
