package com.fendatra.airworld.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatra.airworld.R;
import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.ui.fragment.transaction_page.AllTransactionFragment;
import com.fendatra.airworld.ui.fragment.transaction_page.CancelTransactionFragment;
import com.fendatra.airworld.ui.fragment.transaction_page.PaymentFragment;
import com.fendatra.airworld.ui.fragment.transaction_page.RefundTransactionFragment;
import com.fendatra.airworld.utils.BaseFragment;

/**
 * My transactions: All, Success, Cancel and Refund tabs, opening on the tab given by
 * MainActivity.total_count (0 all, 1 successful, 2 cancelled).
 */
public class TransactionsFragment extends BaseFragment {

    private static final String[] TITLES = {"All", "Success", "Cancel", "Refund"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transactions, container, false);

        ViewPager vpTransactions = (ViewPager) view.findViewById(R.id.vpTransactions);
        TabLayout tlTransactions = (TabLayout) view.findViewById(R.id.tlTransactions);
        vpTransactions.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new AllTransactionFragment();
                } else if (position == 1) {
                    return new PaymentFragment();
                } else if (position == 2) {
                    return new CancelTransactionFragment();
                }
                return new RefundTransactionFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tlTransactions.setupWithViewPager(vpTransactions);
        vpTransactions.setCurrentItem(MainActivity.total_count);
        return view;
    }
}
