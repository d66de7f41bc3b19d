/*
 * Shows the signed-in user's wallet entries in a list. init attaches an adapter to arrayList and
 * sends the request at once. A "200" reply replaces the list's contents in place, refreshes the
 * adapter and shows tvWalletEmpty only when nothing came back. Any other status or a failed call
 * shows an alert, and the list keeps what it held.
 */
package com.fendatra.airworld.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatra.airworld.R;
import com.fendatra.airworld.adapter.WalletListAdapter;
import com.fendatra.airworld.constant.Constant;
import com.fendatra.airworld.model.wallet_responce.Datum;
import com.fendatra.airworld.model.wallet_responce.WalletModel;
import com.fendatra.airworld.retrofit_provider.RetrofitService;
import com.fendatra.airworld.retrofit_provider.WebResponse;
import com.fendatra.airworld.utils.Alerts;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.BaseFragment;
import com.fendatra.airworld.utils.ConnectionDetector;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Lists the signed-in user's wallet transactions.
 */
public class WalletFragment extends BaseFragment {

    private View view;
    private TextView tvWalletEmpty;
    private WalletListAdapter walletListAdapter;
    /**
     * The adapter holds this same list, so it is only changed in place and then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<Datum> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallet, container, false);
        activity = getActivity();
        // Set before init, since walletApi needs mContext, cd and retrofitApiClient from
        // BaseFragment.
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        retrofitApiClient = RetrofitService.getRetrofit();

        init();
        return view;
    }

    private void init() {
        tvWalletEmpty = (TextView) view.findViewById(R.id.tvWalletEmpty);
        RecyclerView rvWallet = (RecyclerView) view.findViewById(R.id.rvWallet);
        rvWallet.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        walletListAdapter = new WalletListAdapter(arrayList, mContext, null);
        rvWallet.setAdapter(walletListAdapter);
        walletApi();
    }

    private void walletApi() {
        // Empty when no user is stored; MainActivity only offers Wallet to a signed-in user.
        String id = AppPreference.getStringPreference(mContext, Constant.User_Id);
        if (cd.isNetworkAvailable()) {
            RetrofitService.walletData(new Dialog(mContext), retrofitApiClient.walletData("wallet", id), new WebResponse() {
                @Override
                public void onResponseSuccess(Response<?> result) {
                    WalletModel walletModel = (WalletModel) result.body();
                    if (walletModel.getApiStatus().equals("200")) {
                        // Cleared before adding so a repeated call replaces the entries instead of
                        // appending to them.
                        arrayList.clear();
                        arrayList.addAll(walletModel.getData());
                        walletListAdapter.notifyDataSetChanged();
                        // The empty label is visible only when the reply held no entries.
                        tvWalletEmpty.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Alerts.show(mContext, walletModel.getApiText());
                    }
                }

                @Override
                public void onResponseFailed(String error) {
                    Alerts.show(mContext, error);
                }
            });
        } else {
            // When offline no request is sent and the list stays as it was.
            cd.show(mContext);
        }
    }
}
