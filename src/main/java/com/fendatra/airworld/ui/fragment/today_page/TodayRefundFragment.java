/*
 * Fills a vertical list with today's refund entries for the user whose id is stored under
 * "User_Id". onCreateView prepares the base-class context, connectivity checker and API client,
 * then init sends the request before binding an adapter to arrayList. On a body status of "200"
 * the refund records are converted to MyTransaction rows that replace arrayList's contents and the
 * adapter is refreshed. Other statuses, failures and no connectivity lead to an alert.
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
import com.fendatra.airworld.model.today_responce.TodaysModel;
import com.fendatra.airworld.model.today_responce.TodaysRefund;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.BaseFragment;
import com.fendatra.airworld.utils.ConnectionDetector;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment listing the refunds from the shared "today_records" response.
 */
public class TodayRefundFragment extends BaseFragment {

    private View view;
    private RecyclerView rvTodayRefund;
    /**
     * Rows shown by the adapter; the callback clears and refills this exact list instead of
     * swapping in a new one.
     */
    private ArrayList<MyTransaction> arrayList = new ArrayList<>();
    private MyTransactionAdapter myTransactionAdapter;
    /**
     * Refund records from the newest successful response, emptied before each refill to avoid
     * duplicates.
     */
    private ArrayList<TodaysRefund> todaysRefunds = new ArrayList<>();
    private String date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_today_refund, container, false);

        // These assignments come before init because allTransactions needs mContext, cd and
        // retrofitApiClient.
        activity = getActivity();
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();
        init();
        return view;
    }

    private void init() {

        // Sending the request before the adapter is created means the callback's use of
        // myTransactionAdapter depends on the assignment below being done before a response
        // arrives.
        allTransactions();

        rvTodayRefund = (RecyclerView) view.findViewById(R.id.rvTodayRefund);
        rvTodayRefund.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        myTransactionAdapter = new MyTransactionAdapter(mContext, arrayList);
        rvTodayRefund.setAdapter(myTransactionAdapter);
        myTransactionAdapter.notifyDataSetChanged();
    }

    private void allTransactions() {
        // The stored user id selects whose records the server returns.
        final String str_user_id = AppPreference.getStringPreference(mContext, "User_Id");
        // With no network nothing is requested; cd.show reports it and the list stays as it was.
        if (cd.isNetworkAvailable()) {
            Dialog dialog = new Dialog(mContext);
            Call<TodaysModel> call = retrofitApiClient.todaysTransaction("today_records", "YOUR_API_KEY", str_user_id);
            RetrofitService.todaysTransaction(dialog, call, new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    TodaysModel responseModel = (TodaysModel) result.body();

                    // Success is the body's apiStatus string "200"; any other value displays
                    // apiText and keeps the previous rows.
                    if (responseModel.getApiStatus().equals("200")) {

                        arrayList.clear();
                        todaysRefunds.clear();

                        // Only the refund portion of the response is taken.
                        todaysRefunds.addAll(responseModel.getAllRecords().getTodaysRefund());

                        for (int i = 0; i < todaysRefunds.size(); i++) {

                            // Positional mapping into name, route, discount, journey date, status,
                            // date; five refunds give five rows in server order, zero gives an
                            // empty list.
                            MyTransaction myTransaction = new MyTransaction(todaysRefunds.get(i).getName(),
                                    todaysRefunds.get(i).getJourneyStartToEnd(),
                                    todaysRefunds.get(i).getDiscount(),
                                    todaysRefunds.get(i).getJourneyDate(),
                                    todaysRefunds.get(i).getStatus(),
                                    todaysRefunds.get(i).getDate());
                            arrayList.add(myTransaction);
                        }

                        // Refreshes once after the rebuild, not per row.
                        myTransactionAdapter.notifyDataSetChanged();
                    } else {
                        Alerts.show(mContext, responseModel.getApiText());
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    // Errors from RetrofitService are shown as the message given.
                    Alerts.show(mContext, error);
                }
            });
        }else {
            cd.show(mContext);
        }
    }
}
