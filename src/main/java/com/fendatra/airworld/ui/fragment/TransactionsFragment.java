/*
 * Supplies TabsFragment with the transactions layout, four titles and the page for each tab.
 */
package com.fendatra.airworld.ui.fragment;

import android.support.v4.app.Fragment;

import com.fendatra.airworld.R;
import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.ui.fragment.transaction_page.AllTransactionFragment;
import com.fendatra.airworld.ui.fragment.transaction_page.CancelTransactionFragment;
import com.fendatra.airworld.ui.fragment.transaction_page.PaymentFragment;
import com.fendatra.airworld.ui.fragment.transaction_page.RefundTransactionFragment;

/**
 * My transactions: All, Success, Cancel and Refund tabs, opening on the tab given by
 * MainActivity.total_count (0 all, 1 successful, 2 cancelled).
 */
public class TransactionsFragment extends TabsFragment {

    public TransactionsFragment() {
        // Titles are listed in the same order in which page maps positions to fragments.
        super(R.layout.fragment_transactions, R.id.tlTransactions, R.id.vpTransactions, "All", "Success", "Cancel", "Refund");
    }

    @Override
    protected Fragment page(int position) {
        // The Success tab shows PaymentFragment; position 3 and above give the Refund page.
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
    protected int firstTab() {
        // Read when the view is built; MainActivity's menu entry sets it to 0 before opening this
        // screen.
        return MainActivity.total_count;
    }
}
