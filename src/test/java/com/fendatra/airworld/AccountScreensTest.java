/*
 * Drives the signed-in account screens under Robolectric against the backend rule. Each test signs
 * in through TestSupport and waits for the dashboard to load its plan and counters. It then moves
 * between screens by menu text or tile ids and reads back TextViews and RecyclerView rows. Lists
 * are compared whole, so both row order and rows left out are checked. MainActivity's static
 * txtTitle and fragmentManager are read directly, so every assertion sees whatever screen the last
 * navigation left.
 */
package com.fendatra.airworld;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatra.airworld.ui.activity.MainActivity;
import com.fendatra.airworld.ui.activity.PlainsActivity;
import com.fendatra.airworld.ui.fragment.DashbordFragment;
import com.fendatra.airworld.utils.AppPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account screens of a signed-in user (demo@airworld.test: Free plan, 8 seeded bookings, 4 of them
 * today) reached from MainActivity's menu or the dashboard's tiles. The screen is tall so that every
 * row of a list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AccountScreensTest {

    /**
     * JUnit makes a new test instance, and so a new Backend rule, for every test; the tests rely
     * on the seeded data described above.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void dashboardShowsPlanCountsDetailsAndUpgrade() {
        MainActivity main = signedInDashboard("demo@airworld.test", "demo1234");

        // The title is read from MainActivity's static txtTitle, not from the dashboard fragment's
        // own views.
        assertEquals("Dashboard", MainActivity.txtTitle.getText().toString());
        assertEquals("Free", text(main, R.id.tvPlainName));
        // On the Free plan the amount field shows the plan name instead of a price; the premium
        // test checks the numeric case.
        assertEquals("Free", text(main, R.id.tvPlainAmount));
        // Today: 2 booked, 1 cancelled; all time: 8 = 4 booked, 2 cancelled, 2 refunded.
        assertEquals(Arrays.asList("2", "1", "8", "4", "2"), Arrays.asList(text(main, R.id.tvTodaysBooking),
                text(main, R.id.tvTodayCancel), text(main, R.id.tvTotalBooking), text(main, R.id.tvTotalSuccess),
                text(main, R.id.tvTotalCancel)));

        TestSupport.click(main, "More details");
        // The dialog is taken as the most recent AlertDialog, so nothing else may build one
        // between the click and this line.
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Free", ((TextView) details.findViewById(R.id.tvDPlainName)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.tvPlainRouls)).getText().toString().contains("Flight search and booking"));
        // Clicking the dialog's own close icon checks that the icon's listener dismisses it.
        details.findViewById(R.id.ivDclose).performClick();
        assertFalse(details.isShowing());

        TestSupport.click(main, "Upgrade");
        // Robolectric only records the started intent, so the test checks the class of the next
        // started activity instead of a visible screen.
        assertEquals(PlainsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void planDetailsOpenWhileThePlanIsUnknown() {
        MainActivity main = signedInDashboard("demo@airworld.test", "demo1234");
        // The stored session has expired, so the next start's plan request is refused.
        AppPreference.setStringPreference(main, "APP_TOKEN", "expired");
        // A new MainActivity built after the token change loads the plan again; the earlier
        // activity still holds its loaded plan and is not used.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();

        next.findViewById(R.id.btnMoreDetails).performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        // With no plan loaded, the details dialog still opens, and its name and rules fields are
        // empty strings instead of stale values.
        assertEquals("", ((TextView) details.findViewById(R.id.tvDPlainName)).getText().toString());
        assertEquals("", ((TextView) details.findViewById(R.id.tvPlainRouls)).getText().toString());
    }

    @Test
    public void premiumUserSeesPlanAmountAndNoUpgrade() {
        MainActivity main = signedInDashboard("priya@airworld.test", "priya1234");

        assertEquals("Premium", text(main, R.id.tvPlainName));
        assertEquals("999", text(main, R.id.tvPlainAmount));
        // GONE, not INVISIBLE, so the button takes no space in the layout for a premium user.
        assertEquals(View.GONE, main.findViewById(R.id.btnUpgrade).getVisibility());
    }

    @Test
    public void dashboardTilesOpenTheirScreenOnTheRightTab() {
        MainActivity main = signedInDashboard("demo@airworld.test", "demo1234");
        // The four arrays are parallel: index i gives a tile, the title its screen sets, the
        // TabLayout on that screen and the tab that must be selected. Both today tiles lead to one
        // screen and differ only in the selected tab.
        int[] tiles = {R.id.ll_todays_booking, R.id.ll_todays_cancel, R.id.ll_total_booking, R.id.ll_total_success,
                R.id.ll_total_cancel};
        String[] titles = {"Today Record", "Today Record", "My Transactions", "My Transactions", "My Transactions"};
        int[] tabLayouts = {R.id.tlToday, R.id.tlToday, R.id.tlTransactions, R.id.tlTransactions, R.id.tlTransactions};
        String[] tabs = {"Booking", "Cancel", "All", "Success", "Cancel"};
        for (int i = 0; i < tiles.length; i++) {
            // Each round returns to the dashboard first, because a tile's screen replaces the
            // dashboard fragment and its tiles leave the screen.
            TestSupport.click(main, "Dashboard");
            main.findViewById(tiles[i]).performClick();
            // Waits for exactly one fragment that is not the dashboard, so the replace has
            // finished before the title and tab are read.
            TestSupport.waitUntil(() -> MainActivity.fragmentManager.getFragments().size() == 1
                    && !(MainActivity.fragmentManager.getFragments().get(0) instanceof DashbordFragment));
            assertEquals(titles[i], MainActivity.txtTitle.getText().toString());
            TabLayout tabLayout = (TabLayout) main.findViewById(tabLayouts[i]);
            assertEquals(tabs[i], tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString());
        }
    }

    @Test
    public void todaysRecordsListOnlyTodaysRecordsOfTheUser() {
        MainActivity main = signedInDashboard("demo@airworld.test", "demo1234");
        TestSupport.click(main, "Today's records");
        assertEquals("Today Record", MainActivity.txtTitle.getText().toString());

        // Left out: the user's Delhi to Kolkata booking of 3 days ago and Priya's Mumbai to
        // Bengaluru booking of today.
        assertEquals(Arrays.asList("Anita Verma, Mumbai to Goa, Booked", "Demo User, Delhi to Mumbai, Booked"),
                tabRows(main, R.id.tlToday, 0));
        // The dashboard's today counters, 2 booked and 1 cancelled, match the two rows of tab 0
        // and the one row of tab 1.
        assertEquals(Arrays.asList("Rahul Mehta, Bengaluru to Chennai, Cancelled"), tabRows(main, R.id.tlToday, 1));
        assertEquals(Arrays.asList("Demo User, Indore to Delhi, Refunded"), tabRows(main, R.id.tlToday, 2));
    }

    @Test
    public void transactionsListAllSuccessfulCancelledAndRefundedBookings() {
        MainActivity main = signedInDashboard("demo@airworld.test", "demo1234");
        TestSupport.click(main, "Transactions");
        assertEquals("My Transactions", MainActivity.txtTitle.getText().toString());

        // Newest first; Priya's bookings are left out.
        assertEquals(Arrays.asList("Demo User, Indore to Delhi, Refunded", "Rahul Mehta, Bengaluru to Chennai, Cancelled",
                "Anita Verma, Mumbai to Goa, Booked", "Demo User, Delhi to Mumbai, Booked",
                "Demo User, Delhi to Kolkata, Booked", "Sunil Rao, Hyderabad to Delhi, Cancelled",
                "Demo User, Mumbai to Dubai, Refunded", "Demo User, Ahmedabad to Mumbai, Booked"),
                tabRows(main, R.id.tlTransactions, 0));
        // Tab 1 holds the Booked rows of the All list in the same order. That is 4 rows, the
        // dashboard's success count; tabs 2 and 3 hold 2 cancelled and 2 refunded, and 4 + 2 + 2 =
        // 8 total.
        assertEquals(Arrays.asList("Anita Verma, Mumbai to Goa, Booked", "Demo User, Delhi to Mumbai, Booked",
                "Demo User, Delhi to Kolkata, Booked", "Demo User, Ahmedabad to Mumbai, Booked"),
                tabRows(main, R.id.tlTransactions, 1));
        assertEquals(Arrays.asList("Rahul Mehta, Bengaluru to Chennai, Cancelled", "Sunil Rao, Hyderabad to Delhi, Cancelled"),
                tabRows(main, R.id.tlTransactions, 2));
        assertEquals(Arrays.asList("Demo User, Indore to Delhi, Refunded", "Demo User, Mumbai to Dubai, Refunded"),
                tabRows(main, R.id.tlTransactions, 3));
    }

    @Test
    public void walletListsTheUsersPaymentReports() {
        MainActivity main = signedInDashboard("demo@airworld.test", "demo1234");
        TestSupport.click(main, "Wallet");
        assertEquals("Wallet", MainActivity.txtTitle.getText().toString());

        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rvWallet);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        // Equal counts mean that no row was left off screen; the tall screen set in @Config lets
        // all eight rows be laid out at once.
        assertEquals("every row on screen", list.getAdapter().getItemCount(), list.getChildCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Number, status and details are joined with spaces so that each row compares as one
            // string.
            rows.add(text(row, R.id.tvWalletNo) + " " + text(row, R.id.tvWalletStatus) + " " + text(row, R.id.tvWalletDetails));
        }
        // One entry per paid booking of the user; Priya's premium and flight payments are left out.
        assertEquals(Arrays.asList("1 Success Flight Indore to Delhi: Transaction successful",
                "2 Success Flight Bengaluru to Chennai: Transaction successful",
                "3 Success Flight Mumbai to Goa: Transaction successful",
                "4 Success Flight Delhi to Mumbai: Transaction successful",
                "5 Success Flight Delhi to Kolkata: Transaction successful",
                "6 Success Flight Hyderabad to Delhi: Transaction successful",
                "7 Success Flight Mumbai to Dubai: Transaction successful",
                "8 Success Flight Ahmedabad to Mumbai: Transaction successful"), rows);
    }

    @Test
    public void changedPasswordWorksAtTheNextSignIn() {
        MainActivity main = signedInDashboard("demo@airworld.test", "demo1234");
        // On success the old-password field is cleared; on refusal it keeps what was typed, as the
        // next test checks.
        assertEquals("Password changed successfully", changePassword(main, "demo1234", "sky-high-77"));
        assertEquals("", text(main, R.id.et_old_pass));

        signOut(main);
        // The old password is submitted and the alert is read, because no dashboard is expected
        // this time.
        TestSupport.submitSignIn("demo@airworld.test", "demo1234");
        assertEquals("Invalid email or password", TestSupport.waitForAlert());
        // The stored state is cleared again so that the next sign-in also starts without a
        // session.
        signOut(main);
        MainActivity next = TestSupport.signIn("demo@airworld.test", "sky-high-77");
        assertNotNull(next.getSupportFragmentManager().findFragmentByTag("DashbordFragment"));
    }

    @Test
    public void wrongOldPasswordIsRefusedAndTheOldOneStillWorks() {
        MainActivity main = signedInDashboard("demo@airworld.test", "demo1234");
        assertEquals("The old password is not correct", changePassword(main, "demo9999", "sky-high-77"));
        assertEquals("demo9999", text(main, R.id.et_old_pass));

        signOut(main);
        MainActivity next = TestSupport.signIn("demo@airworld.test", "demo1234");
        assertNotNull(next.getSupportFragmentManager().findFragmentByTag("DashbordFragment"));
    }

    @Test
    public void faqShowsItsText() {
        // No sign-in here: the FAQ is opened from the menu of a fresh start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, "FAQ");
        assertEquals("FAQ", MainActivity.txtTitle.getText().toString());
        View faq = MainActivity.fragmentManager.findFragmentByTag("FAQFragment").getView();
        assertNotNull(TestSupport.findText(faq, "FAQ and terms"));
        // The body text is read as child 1 of the heading's parent, so changing the order of that
        // layout's children breaks this lookup.
        assertTrue(((TextView) ((ViewGroup) TestSupport.findText(faq, "FAQ and terms").getParent()).getChildAt(1))
                .getText().toString().startsWith("How do I book a flight?"));
    }

    /** Signs in through LoginPage and waits until the dashboard has shown its plan and counters. */
    private static MainActivity signedInDashboard(String email, String password) {
        final MainActivity main = TestSupport.signIn(email, password);
        // The wait ends only when the plan name is non-empty and the total-booking counter is no
        // longer "0", so no test reads counters before they load.
        TestSupport.waitUntil(() -> !text(main, R.id.tvPlainName).isEmpty() && !"0".equals(text(main, R.id.tvTotalBooking)));
        return main;
    }

    /** The app has no sign-out: a signed-out start is one with no stored session, as after a fresh install. */
    private static void signOut(MainActivity main) {
        AppPreference.clearAllPreferences(main);
    }

    /** Fills the change password screen (opened from the menu), submits it and returns the reply shown. */
    private static String changePassword(MainActivity main, String oldPassword, String newPassword) {
        TestSupport.click(main, "Change password");
        ((EditText) main.findViewById(R.id.et_old_pass)).setText(oldPassword);
        ((EditText) main.findViewById(R.id.et_newPass)).setText(newPassword);
        ((EditText) main.findViewById(R.id.et_reenterNewPass)).setText(newPassword);
        main.findViewById(R.id.btn_submit_cp).performClick();
        // The reply is read from the alert, so the helper works for both accepted and refused
        // changes.
        return TestSupport.waitForAlert();
    }

    /** Selects a tab and returns "name, route, status" of each row its list shows, once it shows some. */
    private static List<String> tabRows(MainActivity main, int tabLayoutId, int tab) {
        TabLayout tabLayout = (TabLayout) main.findViewById(tabLayoutId);
        tabLayout.getTabAt(tab).select();
        // Checks that select() really moved the tab before the page for that position is looked
        // up.
        assertEquals(tab, tabLayout.getSelectedTabPosition());
        // Assumes the tabbed screen is the only fragment in MainActivity's manager, as the tile
        // test waits for.
        Fragment tabs = MainActivity.fragmentManager.getFragments().get(0);
        final int pagerId = tabLayoutId == R.id.tlToday ? R.id.vpToday : R.id.vpTransactions;
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>. The pager
        // id is chosen from the tab layout, so one helper serves both the Today and the
        // Transactions screens.
        final Fragment page = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + tab);
        // Expects the page's root to be a ViewGroup whose first child is the list.
        final RecyclerView list = (RecyclerView) ((ViewGroup) page.getView()).getChildAt(0);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        // Equal counts prove that every row of the adapter was laid out, so the returned list is
        // complete.
        assertEquals("every row on screen", list.getAdapter().getItemCount(), list.getChildCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.tvTransactionName) + ", " + text(row, R.id.tvTransactionDestination) + ", "
                    + text(row, R.id.tvTransactionStatus));
        }
        return rows;
    }

    private static String text(MainActivity main, int id) {
        // Searches the window's decor view, so views inside any fragment or part of the activity
        // are found.
        return text(main.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
