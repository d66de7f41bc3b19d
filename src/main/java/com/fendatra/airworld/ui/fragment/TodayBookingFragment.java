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
import com.fendatra.airworld.ui.fragment.today_page.TodayCancelFragment;
import com.fendatra.airworld.ui.fragment.today_page.TodayRefundFragment;
import com.fendatra.airworld.utils.BaseFragment;

/**
 * Today's records: Booking, Cancel and Refund tabs, opening on the tab given by
 * MainActivity.todayscount (0 bookings, 1 cancellations).
 */
public class TodayBookingFragment extends BaseFragment {

    private static final String[] TITLES = {"Booking", "Cancel", "Refund"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_tabs, container, false);

        ViewPager vpToday = (ViewPager) view.findViewById(R.id.vpToday);
        TabLayout tlToday = (TabLayout) view.findViewById(R.id.tlToday);
        vpToday.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new com.fendatra.airworld.ui.fragment.today_page.TodayBookingFragment();
                } else if (position == 1) {
                    return new TodayCancelFragment();
                }
                return new TodayRefundFragment();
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
        tlToday.setupWithViewPager(vpToday);
        vpToday.setCurrentItem(MainActivity.todayscount);
        return view;
    }
}
