/*
 * Shows the signed-in user's bookings for today as a vertical list. onCreateView fills the
 * base-class context, connectivity checker and API client, then init sends a "today_records"
 * request and attaches an adapter over arrayList. When the body reports status "200", its booking
 * records become MyTransaction rows that replace arrayList's contents, and the adapter redraws.
 * Any other status, a failed call or no network ends in an alert instead.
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
import com.fendatra.airworld.model.today_responce.TodaysBooking;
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

public class TodayBookingFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView; init looks up the RecyclerView from it, so it must be
     * set first.
     */
    private View view;
    private RecyclerView rvTodayBooking;
    /**
     * Rows the adapter shows; the response callback clears and refills this same list object
     * rather than reassigning it.
     */
    private ArrayList<MyTransaction> arrayList = new ArrayList<>();
    private MyTransactionAdapter myTransactionAdapter;
    /**
     * Raw records from the latest successful response, cleared before each refill so repeated
     * responses do not pile up.
     */
    private ArrayList<TodaysBooking> todaysBookings = new ArrayList<>();
    private String date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_transaction, container, false);

        // These base-class fields must be set before init, because allTransactions reads mContext,
        // cd and retrofitApiClient.
        activity = getActivity();
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();
        init();
        return view;
    }

    private void init() {

        // The request goes out before the adapter exists, and the callback calls
        // myTransactionAdapter, so it relies on the assignment below being done before the
        // response is delivered.
        allTransactions();

        rvTodayBooking = (RecyclerView) view.findViewById(R.id.rvAllTransaction);
        rvTodayBooking.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        myTransactionAdapter = new MyTransactionAdapter(mContext, arrayList);
        rvTodayBooking.setAdapter(myTransactionAdapter);
        myTransactionAdapter.notifyDataSetChanged();
    }

    private void allTransactions() {
        // The id saved under "User_Id" is sent with the request so the server returns that user's
        // records.
        final String str_user_id = AppPreference.getStringPreference(mContext, "User_Id");
        if (cd.isNetworkAvailable()) {
            Dialog dialog = new Dialog(mContext);
            Call<TodaysModel> call = retrofitApiClient.todaysTransaction("today_records", "YOUR_API_KEY", str_user_id);
            RetrofitService.todaysTransaction(dialog, call, new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    TodaysModel responseModel = (TodaysModel) result.body();

                    // Success is the string "200" in the body's apiStatus, separate from the HTTP
                    // result; any other value shows the server's apiText and leaves the current
                    // rows untouched.
                    if (responseModel.getApiStatus().equals("200")) {

                        arrayList.clear();
                        todaysBookings.clear();

                        // Only the booking part of the response is used; the cancel and refund
                        // fragments read other parts of the same request.
                        todaysBookings.addAll(responseModel.getAllRecords().getTodaysBooking());

                        for (int i = 0; i < todaysBookings.size(); i++) {

                            // Arguments are positional: name, route, discount, journey date,
                            // status, date. For example, 3 bookings become 3 rows in the same
                            // order, and a response with none empties the list.
                            MyTransaction myTransaction = new MyTransaction(todaysBookings.get(i).getName(),
                                    todaysBookings.get(i).getJourneyStartToEnd(),
                                    todaysBookings.get(i).getDiscount(),
                                    todaysBookings.get(i).getJourneyDate(),
                                    todaysBookings.get(i).getStatus(),
                                    todaysBookings.get(i).getDate());
                            arrayList.add(myTransaction);
                        }

                        // The redraw comes once, after the whole list is rebuilt.
                        myTransactionAdapter.notifyDataSetChanged();
                    } else {
                        Alerts.show(mContext, responseModel.getApiText());
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    Alerts.show(mContext, error);
                }
            });
        } else {
            // Without a connection no request is sent, and the list stays as it was.
            cd.show(mContext);
        }
    }
}
