/*
 * Lists the user's cancelled transactions. Its flow matches the other transaction tabs.
 * onCreateView sets up the inherited context, connection checker and API client, then init
 * requests the shared transaction endpoint and attaches an adapter over arrayList. Only the
 * cancel-transaction part of the response is turned into display rows. A non-200 status or a
 * failed call ends in an alert.
 */
package com.fendatra.airworld.ui.fragment.transaction_page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatra.airworld.R;
import com.fendatra.airworld.adapter.MyTransactionAdapter;
import com.fendatra.airworld.model.MyTransaction;
import com.fendatra.airworld.model.my_transaction_responce.CancelTransaction;
import com.fendatra.airworld.model.my_transaction_responce.MyTransactionModel;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.BaseFragment;
import com.fendatra.airworld.utils.ConnectionDetector;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CancelTransactionFragment extends BaseFragment {

    private View view;
    private RecyclerView rvCancelTransaction;
    private MyTransactionAdapter myTransactionAdapter;

    private String date;

    /**
     * Rows the adapter shows. They are refilled in place on each successful response, so the list
     * object passed to the adapter in init is the one that is updated.
     */
    private ArrayList<MyTransaction> arrayList = new ArrayList<>();
    /**
     * Holds the response's cancelled entries while they are copied into arrayList.
     */
    private ArrayList<CancelTransaction> cancelTransactions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cancel_transaction, container, false);

        // These inherited fields are set before init because the request code depends on all of
        // them.
        activity = getActivity();
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();

        init();

        return view;
    }

    private void init() {
        // The call is sent before myTransactionAdapter exists. The success callback uses that
        // field, so it must be assigned before any response arrives.
        allTransactions();

        rvCancelTransaction = (RecyclerView) view.findViewById(R.id.rvCancelTransaction);
        rvCancelTransaction.setLayoutManager(new LinearLayoutManager(mContext,OrientationHelper.VERTICAL,false));
        myTransactionAdapter = new MyTransactionAdapter(mContext,arrayList);
        rvCancelTransaction.setAdapter(myTransactionAdapter);
        myTransactionAdapter.notifyDataSetChanged();
    }

    private void allTransactions() {
        String user_id = AppPreference.getStringPreference(mContext,"User_Id");
        if (cd.isNetworkAvailable()) {
            // The same "transaction" request as the other tabs. The user id read from the
            // "User_Id" preference selects whose records come back.
            Call<MyTransactionModel> call = retrofitApiClient.allTrancation("transaction","YOUR_API_KEY",user_id);
            RetrofitService.allTransaction(new Dialog(mContext), call, new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {

                    MyTransactionModel myTransactionModel = (MyTransactionModel) result.body();
                    if (myTransactionModel.getApiStatus().equals("200")) {
                        arrayList.clear();
                        cancelTransactions.clear();
                        // Only the cancelled sub-list is taken. For example, a response with two
                        // cancelled entries yields two rows, in the order given.
                        cancelTransactions.addAll(myTransactionModel.getMyTransactions().getCancelTransaction());
                        for (int i = 0; i < cancelTransactions.size(); i++) {
                            MyTransaction myTransaction = new MyTransaction(cancelTransactions.get(i).getName(), cancelTransactions.get(i).getJourneyStartToEnd(), cancelTransactions.get(i).getDiscount(),
                                    cancelTransactions.get(i).getJourneyDate(), cancelTransactions.get(i).getStatus(), cancelTransactions.get(i).getDate());
                            arrayList.add(myTransaction);
                        }
                        myTransactionAdapter.notifyDataSetChanged();
                    } else {
                        // On a non-200 apiStatus, the rows from the last successful load stay on
                        // screen and the server's apiText is shown.
                        Alerts.show(mContext,myTransactionModel.getApiText());
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    Alerts.show(mContext,error);
                }
            });
        } else {
            // Without a network, the connection message is shown and no request is sent.
            cd.show(mContext);
        }
    }

}
