/*
 * Supplies TabsFragment with the today's-records layout, three titles and the page for each tab.
 */
package com.fendatra.airworld.ui.fragment;

import android.support.v4.app.Fragment;

import com.fendatra.airworld.R;
import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.ui.fragment.today_page.TodayCancelFragment;
import com.fendatra.airworld.ui.fragment.today_page.TodayRefundFragment;

/**
 * Today's records: Booking, Cancel and Refund tabs, opening on the tab given by
 * MainActivity.todayscount (0 bookings, 1 cancellations).
 */
public class TodayBookingFragment extends TabsFragment {

    public TodayBookingFragment() {
        super(R.layout.fragment_today_tabs, R.id.tlToday, R.id.vpToday, "Booking", "Cancel", "Refund");
    }

    @Override
    protected Fragment page(int position) {
        if (position == 0) {
            // The first page is the same-named class from today_page, hence the full name;
            // position 2 and above give the Refund page.
            return new com.fendatra.airworld.ui.fragment.today_page.TodayBookingFragment();
        } else if (position == 1) {
            return new TodayCancelFragment();
        }
        return new TodayRefundFragment();
    }

    @Override
    protected int firstTab() {
        // Read when the view is built, so later changes to todayscount do not move an open screen.
        return MainActivity.todayscount;
    }
}
